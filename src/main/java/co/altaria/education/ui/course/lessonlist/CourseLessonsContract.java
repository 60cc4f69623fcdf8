/*
 * Pairs a lesson-list view with its presenter: the presenter loads a course's lessons by course
 * and category id and pushes them with the total duration and progress, and it records updated
 * completion percentages.
 */
package co.altaria.education.ui.course.lessonlist;

import co.altaria.education.ui.base.BasePresenter;
import co.altaria.education.ui.base.BaseView;

import java.util.List;

/**
 * View and presenter pair for a course's lesson list.
 */
public interface CourseLessonsContract {

  interface View extends BaseView {

    void showCourseLessons(List<LessonViewModel> lessonViewModels, int totalDuration,
        int percentageComplete, int lastCompletedId);
  }

  interface Presenter extends BasePresenter<View> {

    void loadCourseLessons(int courseId, int categoryId);

    void updateCompleteStatus(int courseId, int percentage);
  }
}
