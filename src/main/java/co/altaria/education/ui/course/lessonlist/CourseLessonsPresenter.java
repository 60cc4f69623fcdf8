/*
 * Builds the lesson list for a course on the io scheduler: it turns each stored lesson into a
 * LessonViewModel and totals lesson durations and completed durations into a percentage. It also
 * adds a trailing quiz row when the course's quizzes have questions. The sorted list, total
 * duration, percentage and last completed lesson id go to the view on the main thread.
 * updateCompleteStatus stores a course percentage computed by the view.
 */
package co.altaria.education.ui.course.lessonlist;

import co.altaria.education.data.local.model.CourseWithLesson;
import co.altaria.education.data.local.model.Lesson;
import co.altaria.education.data.repository.CourseRepository;
import co.altaria.education.ui.base.BasePresenterImpl;
import co.altaria.education.util.MiscUtils;
import co.altaria.education.util.NetworkUtil;
import co.altaria.education.util.RxSchedulers;

import com.mergdata.surveys.api.MergdataDatabase;
import com.mergdata.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CourseLessonsPresenter extends BasePresenterImpl<CourseLessonsContract.View>
        implements CourseLessonsContract.Presenter {

  private final CourseRepository courseRepository;

  private final RxSchedulers rxSchedulers;
  private final MergdataDatabase mergdataDatabase;
  private final NetworkUtil networkUtil;

  public CourseLessonsPresenter(CourseRepository courseRepository, RxSchedulers rxSchedulers,
      MergdataDatabase mergdataDatabase, NetworkUtil networkUtil) {
    this.courseRepository = courseRepository;
    this.rxSchedulers = rxSchedulers;
    this.mergdataDatabase = mergdataDatabase;
    this.networkUtil = networkUtil;
  }

  @Override public void loadCourseLessons(int courseId, int categoryId) {
    // One-element arrays let the map lambda update values that the subscribe lambda reads later.
    // Plain local ints captured by a lambda must be effectively final.
    int[] contentLength = { 0, 0, 0 }; // 0 - total; 1 - total viewed; 2 - percentage viewed
    int[] lastCompletedId = { -1 };
    int[] quizCount = { 0 };

    getView().showProgress();
    addDisposable(courseRepository.getAllLessons(courseId, categoryId)
        .map(courseWithLessons -> {
          List<LessonViewModel> viewModels = new ArrayList<>();

          for (CourseWithLesson item : courseWithLessons) {
            Lesson lesson = item.getLesson();

            contentLength[0] = contentLength[0] + lesson.getDuration();

            if (item.getCompleted()) {
              contentLength[1] = contentLength[1] + lesson.getDuration();
              // Holds the last completed lesson in repository order, before any sorting.
              lastCompletedId[0] = lesson.getId();
            }

            String quiz = lesson.getQuiz();
            if(quiz!=null){
                // Only the part before the first "||" of the quiz string is converted to the
                // survey id. Each quiz's question count is added to the total.
                int surveyId = StaticVariables.getLongFromUUID(quiz.split("\\|\\|")[0]);
                List<?> surveyQuestions = mergdataDatabase.getSurveyQuestions(surveyId);
                Timber.e("quiz count = "+surveyQuestions.size());
                quizCount[0] += surveyQuestions.size();
            }

            viewModels.add(new LessonViewModel(lesson.getId(), lesson.getTitle(), courseId,
                lesson.getSequenceNumber(), lesson.getDuration(), lesson.getGist(),
                lesson.getFeaturedImageUrl(), lesson.getContent(), item.getCompleted(), false,
                lesson.getCreatedAt()));
          }

          if (contentLength[0] > 0) {
            // Example: durations 10 and 30 with the first completed give 10 * 100 / 40 = 25. A
            // zero total leaves the percentage at 0.
            contentLength[2] = (contentLength[1] * 100) / contentLength[0];
          }

          if (quizCount[0] > 0) {
            // The quiz row has id -1 and sequence -1, carries the question total in its duration
            // slot and is marked as the quiz. It is not counted in the percentage.
            viewModels.add(
                new LessonViewModel(-1, "Test your knowledge", courseId, -1, quizCount[0], "", "",
                    "", false, true, null));
          }
          return viewModels;
        })
        .subscribeOn(rxSchedulers.io())
        .observeOn(rxSchedulers.mainThread())
        .subscribe(lessonViewModels -> {
          if (isViewAttached()) {
            MiscUtils miscUtils = new MiscUtils();
            getView().hideProgress();
            getView().showCourseLessons(miscUtils.sortLessonViewModels(lessonViewModels),
                contentLength[0], contentLength[2], lastCompletedId[0]);
          }
        }, throwable -> Timber.e(throwable)));
  }

  @Override public void updateCompleteStatus(int courseId, int percentage) {
    addDisposable(courseRepository.updatePercentageCompleted(percentage, courseId)
        .subscribeOn(rxSchedulers.io())
        .observeOn(rxSchedulers.mainThread())
        .subscribe(() -> {
          if (isViewAttached()) {
            Timber.d("Updated " + percentage);
          }
        }, throwable -> {
          if (isViewAttached()) {
            throwable.printStackTrace();
          }
        }));
  }
}
