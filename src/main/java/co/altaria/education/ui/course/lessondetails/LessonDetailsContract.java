/*
 * Defines both sides of the lesson details screen: the presenter loads a course's lessons and
 * lesson articles and records like, bookmark and completion changes, and the view receives the
 * results through its callbacks.
 */
package co.altaria.education.ui.course.lessondetails;

import co.altaria.education.data.local.model.Article;
import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.base.BasePresenter;
import co.altaria.education.ui.base.BaseView;
import co.altaria.education.ui.course.lessonlist.LessonViewModel;

import java.util.List;

public interface LessonDetailsContract {

    interface View extends BaseView {

        void showCourseLessons(List<LessonViewModel> lessonViewModels);

        /**
         * The activity appends each provided article and renders from all the articles it has
         * received.
         */
        void onProvideArticle(Article article);

        void showAddingLikeSuccess();

        void showAddingBookmarkSuccess();

        void setBookmarked(boolean bookmarked);

        void setLiked(boolean liked);

        void showRecommendations(List<ClimateRecommendation> recommendations);

        void hideRecommendations();

    }

    interface Presenter extends BasePresenter<View> {

        void loadCourseLessons(int courseId, int lessonId);

        void loadArticle(int lessonId);

        void updateCompleteStatus(int lessonId,
                                  int courseId,
                                  List<LessonViewModel> lessonViewModels);

        /**
         * The activity calls the add or remove variant according to the article's local flag, 900
         * ms after a tap.
         */
        void addLike(Article article);
        void addBookmark(Article article);
        void removeLike(Article article);
        void removeBookmark(Article article);

    }
}
