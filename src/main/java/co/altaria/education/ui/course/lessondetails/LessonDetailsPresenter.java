/*
 * Loads a course's lessons for the lesson details screen and turns each stored lesson row into a
 * LessonViewModel. It also loads articles, keeps the lesson completion percentage up to date, and
 * adds or removes bookmarks and likes on articles. Every article load goes through the single
 * shared loadArticleObserver, so each article that arrives replaces the recommendations and
 * article shown on the view. Each repository call runs on the io scheduler and delivers on the
 * main thread, and most subscriptions are added to the base presenter's disposables.
 */
package co.altaria.education.ui.course.lessondetails;

import android.util.Log;

import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.local.model.CourseWithLesson;
import co.altaria.education.data.local.model.Lesson;
import co.altaria.education.data.repository.ArticleRepository;
import co.altaria.education.data.repository.CourseRepository;
import co.altaria.education.ui.base.BasePresenterImpl;
import co.altaria.education.ui.course.lessonlist.LessonViewModel;
import co.altaria.education.util.MiscUtils;
import co.altaria.education.util.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

import timber.log.Timber;

public class LessonDetailsPresenter extends BasePresenterImpl<LessonDetailsContract.View> implements LessonDetailsContract.Presenter {

    private final RxSchedulers rxSchedulers;
    private CourseRepository courseRepository;
    private ArticleRepository articleRepository;

    /**
     * One observer instance serves every loadArticle call, so several loads in flight all report
     * to the same callbacks. The view then ends up with whichever article arrives last.
     * onSubscribe registers each subscription with the base presenter's disposables. onNext clears
     * the old recommendations before showing the article's climate recommendations, then passes
     * the Article itself to the view.
     */
    private final Observer<ArticleWithCategory> loadArticleObserver = new Observer<ArticleWithCategory>() {


        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(ArticleWithCategory articleWithCategory) {
            Article article = articleWithCategory.getArticle();
            Log.e("On Next\"", "OnNext");
            getView().hideProgress();
            getView().hideRecommendations();
            getView().showRecommendations(article.getClimateRecommendations());
            getView().onProvideArticle(article);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            getView().hideProgress();
        }

        @Override
        public void onComplete() {
            if(isViewAttached()){
                getView().hideProgress();
            }
        }

    };

    public LessonDetailsPresenter(CourseRepository courseRepository,
                                  ArticleRepository articleRepository , RxSchedulers rxSchedulers){
        this.courseRepository = courseRepository;
        this.rxSchedulers = rxSchedulers;
        this.articleRepository = articleRepository;
    }

    @Override
    public void loadCourseLessons(int courseId,int articleId) {

        loadArticle(articleId);
        // Loads the requested article first, then the course's lessons. The lesson pipeline turns
        // the single list into an observable, flattens it into single rows, maps each row to a
        // view model and collects them back into one list for the view.
        addDisposable(courseRepository.getLessonsForCourse(courseId)
                .toObservable()
                .flatMapIterable(new Function<List<CourseWithLesson>, List<CourseWithLesson>>() {
                    @Override
                    public List<CourseWithLesson> apply(List<CourseWithLesson> list) throws Exception {
                        return list;
                    }
                })
                .map(new Function<CourseWithLesson, LessonViewModel>() {
                    @Override
                    public LessonViewModel apply(CourseWithLesson entry) throws Exception {
                        Lesson lesson = entry.getLesson();
                        // Passes false because these rows are lessons; the quiz row built
                        // elsewhere is the one created with true in this slot.
                        return new LessonViewModel(lesson.getId(),
                                lesson.getTitle(),
                                courseId,
                                lesson.getSequenceNumber(),
                                lesson.getDuration(),
                                lesson.getGist(),
                                lesson.getFeaturedImageUrl(),
                                lesson.getContent(),
                                entry.getCompleted(),
                                false,
                                lesson.getCreatedAt());
                    }
                }).toList().subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(lessonViewModels -> {
                    if(isViewAttached()){
                        MiscUtils miscUtils = new MiscUtils();
                        // Starts one article load per lesson, using each lesson's id as the
                        // article id. All of these loads report through the shared observer.
                        for(LessonViewModel viewModel: miscUtils.sortLessonViewModels(lessonViewModels)){
                            loadArticle(viewModel.getId());
                        }
                        getView().showCourseLessons(miscUtils.sortLessonViewModels(lessonViewModels));
                    }
                }, throwable -> isViewAttached()));

    }

    /**
     * Errors from the repository update are consumed without reaching the view.
     */
    @Override
    public void updateCompleteStatus(int lessonId, int courseId, List<LessonViewModel> lessonViewModels) {

        //Summation of lesson durations
        int duration = 0;
        int completedDuration = 0;
        // Sums every lesson's duration and counts the duration of completed lessons, with lessonId
        // counted as completed. Example: durations 10, 20 and 30, lessonId is the 20 and the 10
        // was already completed, so completedDuration = 30, duration = 60 and percentage = 50.
        for(LessonViewModel lessonViewModel: lessonViewModels){

            duration += lessonViewModel.getLessonDuration();
            if(lessonId == lessonViewModel.getId()){
                completedDuration = completedDuration + lessonViewModel.getLessonDuration();
                // The list stays loaded, so it keeps this lesson's completion for the next count.
                lessonViewModel.setCompleted(true);
            }else{
                if(lessonViewModel.getCompleted()){
                    completedDuration = completedDuration + lessonViewModel.getLessonDuration();
                }
            }
        }

        int percentage = 0;
        if(duration > 0){
            // Integer division rounds down, so 2 of 3 equal lessons gives 66. An empty list or
            // all-zero durations leave the percentage at 0 and avoid dividing by zero.
            percentage = (completedDuration * 100)/ duration;
        }

        // Stores the lesson as completed together with the course-wide percentage just computed.
        addDisposable(courseRepository.updateLessonCompleteStatus(true,lessonId,courseId,percentage)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> isViewAttached(),
                        throwable -> isViewAttached()));
    }

    @Override
    public void loadArticle(int articleId) {
        getView().showProgress();

        // take(1) ends the stream after the first emission, so the observer sees at most one
        // article per call and then onComplete.
        articleRepository.getArticleForRecommendation(articleId)
                .take(1)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(loadArticleObserver);
    }

    @Override
    public void addBookmark(Article article){
        // Bookmarks and likes are keyed by the article's local id, not its server id.
        addDisposable(articleRepository.addBookmark(article.getLocalId())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> isViewAttached(),
                        throwable -> Timber.e(throwable.getMessage())));
    }

    @Override
    public void removeBookmark(Article article){
        addDisposable(articleRepository.removeBookmark(article.getLocalId())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> isViewAttached(), throwable -> {
                }));
    }



    @Override
    public void addLike(Article article){
        addDisposable(articleRepository.addLike(article.getLocalId())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    if(isViewAttached()){
                        Timber.e("Add like Success");
                    }
                }, throwable -> Timber.e("Add like failed")));

    }

    @Override
    public void removeLike(Article article){
        addDisposable(articleRepository.removeLike(article.getLocalId())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> isViewAttached(),
                        throwable -> isViewAttached()));
    }
}
