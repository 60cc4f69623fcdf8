/*
 * Pairs the explore screen's View with its Presenter: each Presenter load method fetches one kind
 * of data (user, categories, articles, weather, news, courses) and reports it back through the
 * matching View show method. Adding and removing bookmarks each have their own success and error
 * callbacks, so the view can tell the two outcomes apart.
 */
package co.altaria.education.ui.main.explore;

import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.NewsItem;
import co.altaria.education.ui.base.BasePresenter;
import co.altaria.education.ui.base.BaseView;
import co.altaria.education.ui.category.CategoryViewModel;
import co.altaria.education.ui.course.categorycourses.CourseViewModel;

import java.util.List;

public interface ExploreContract {

    interface View extends BaseView {

        void showUser(User user);

        void showCategories(List<CategoryViewModel> categories);

        void showArticles(List<ArticleListItemViewModel> articles);

        void showLatestArticles(List<ArticleListItemViewModel> articles);

        void showLoadingArticlesError(String message);

        void showAddingBookmarkSuccess();

        void showAddingBookmarkError();

        void showRemovingBookmarkSuccess();

        void showRemovingBookmarkError();

        void showWeatherForecast(List<WeatherInfo> weatherInfos);

        void showAllAfricaNews(List<NewsItem> newsItems);

        void showCategoryCourses(List<CourseViewModel> courses);

        /**
         * Takes no data, unlike the other show methods.
         */
        void showCourses();

        void showMainCategories(List<Category> mainCategories);

    }

    interface Presenter extends BasePresenter<View> {

        void loadUser();

        void loadCategories();

        void loadArticles();

        void loadWeatherForecast();

        /**
         * Takes the article's local id, the same value the list items are built with.
         */
        void addBookmark(int localId);

        void removeBookmark(int localId);

        /**
         * showProgress decides whether a progress indicator is shown while data is fetched again.
         */
        void refresh(boolean showProgress);

        void loadAllAfricaNews();

        void loadCategoryCourses(String categoryId);

        /**
         * Boxed Boolean chooses whether categories come from the network or local storage.
         */
        void loadMainCategories(Boolean fromNetwork);
    }
}
