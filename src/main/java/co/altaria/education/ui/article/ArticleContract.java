/*
 * Declares the article screen's two sides: the View only receives display calls, and the Presenter
 * takes loading, reading, rating, like and bookmark events from the screen and answers through
 * those calls.
 */
package co.altaria.education.ui.article;

import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.base.BasePresenter;
import co.altaria.education.ui.base.BaseView;

import java.util.List;

public interface ArticleContract {

    interface View extends BaseView {

        void showArticle(ArticleViewModel articleViewModel);

        /**
         * ArticlePresenter passes true only when reading started, nothing was rated in this
         * session and the article's stored rating is zero.
         */
        void setShowFeedbackView(boolean showFeedbackView);

        void showArticleNotFoundError();

        void hideArticleNotFoundError();

        void showArticleLoadingError();

        void showRecommendations(List<ClimateRecommendation> climateRecommendations);

        void setBookmarked(boolean isBookmarked);

        void setLiked(boolean isLiked);

        void setReadCount(String readCount);

        void scrollToTop();

        void showAddingBookmarkSuccess();

        void showAddingBookmarkError();

        void showRemovingBookmarkSuccess();

        void showRemovingBookmarkError();

        void showAddingLikeSuccess();

        void showAddingLikeError();

        void showRemovingLikeSuccess();

        void showRemovingLikeError();
    }

    interface Presenter extends BasePresenter<View> {

        void loadArticle(int localId);

        /**
         * Takes a share link's host and path without a scheme; a value that does not match the
         * share-link pattern shows the not-found error.
         */
        void loadArticle(String hostAndPath);

        void onStartedReading();

        void onStoppedReading();

        /**
         * ArticlePresenter ignores values outside 1 to 5.
         */
        void addRating(int value);

        void addBookmark();

        void removeBookmark();

        void addLike();

        void removeLike();
    }
}
