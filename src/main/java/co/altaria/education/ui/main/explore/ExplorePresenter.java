/*
 * Loads data for the explore screen from the repositories and pushes it to the attached View. Most
 * loads subscribe on the io scheduler, deliver on the main thread and are passed to addDisposable;
 * each result or error reaches the view only while one is attached. loadArticles turns stored
 * articles into list items, loadCategories counts articles per category, and refresh forces
 * network fetches of categories, articles and courses one after another. Weather, category and
 * article failures share handleArticleLoadingFailed, which logs, hides progress and shows the
 * error message.
 */
package co.altaria.education.ui.main.explore;

import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.local.model.Course;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.repository.ArticleRepository;
import co.altaria.education.data.repository.CategoryRepository;
import co.altaria.education.data.repository.CourseCategoryRepository;
import co.altaria.education.data.repository.CourseRepository;
import co.altaria.education.data.repository.CropRepository;
import co.altaria.education.data.repository.NewsRepository;
import co.altaria.education.data.repository.RepositoryCallback;
import co.altaria.education.data.repository.UserRepository;
import co.altaria.education.data.repository.exception.NetworkNotAvailableException;
import co.altaria.education.ui.base.BasePresenterImpl;
import co.altaria.education.ui.category.CategoryViewModel;
import co.altaria.education.ui.course.categorycourses.CourseViewModel;
import co.altaria.education.util.DateTimeUtil;
import co.altaria.education.util.HelperUtil;
import co.altaria.education.util.MiscUtils;
import co.altaria.education.util.RxSchedulers;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ExplorePresenter extends BasePresenterImpl<ExploreContract.View> implements ExploreContract.Presenter {

    private final ArticleRepository articleRepository;
    private final CategoryRepository categoryRepository;
    private final UserRepository userRepository;
    private final RxSchedulers rxSchedulers;
    private final CropRepository cropRepository;
    private final NewsRepository newsRepository;
    /**
     * Created in the constructor, not passed in; used only to sort course view models by date.
     */
    private final MiscUtils miscUtils;
    private final CourseRepository courseRepository;
    private final CourseCategoryRepository courseCategoryRepository;

    public ExplorePresenter(ArticleRepository articleRepository, CategoryRepository categoryRepository, UserRepository userRepository, RxSchedulers rxSchedulers,
                            CropRepository cropRepository, CourseRepository courseRepository, NewsRepository newsRepository, CourseCategoryRepository courseCategoryRepository) {
        this.articleRepository = articleRepository;
        this.categoryRepository = categoryRepository;
        this.userRepository = userRepository;
        this.rxSchedulers = rxSchedulers;
        this.cropRepository = cropRepository;
        this.courseRepository = courseRepository;
        this.newsRepository = newsRepository;
        this.courseCategoryRepository = courseCategoryRepository;
        miscUtils = new MiscUtils();
    }

    @Override
    public void loadUser() {
        // Uses a callback rather than an Rx stream, so nothing is added to the disposables; a
        // failure is only logged and the view is left unchanged.
        userRepository.getUser(new RepositoryCallback<User>() {

            @Override
            public void onSuccess(User user) {
                if (isViewAttached())
                    getView().showUser(user);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.e(throwable);
            }
        });
    }

    @Override
    public void loadWeatherForecast() {
        // A weather failure goes through the article-loading error path, so the view hides
        // progress and shows the throwable's message as an article loading error.
        addDisposable(
                cropRepository.loadWeatherInfo()
                        .observeOn(rxSchedulers.mainThread())
                        .subscribeOn(rxSchedulers.io())
                        .subscribe(weatherInfos -> {
                                    if (isViewAttached()) {
                                        getView().showWeatherForecast(weatherInfos);
                                    }
                                },
                                throwable -> {
                                    Timber.e(throwable);
                                    handleArticleLoadingFailed(throwable);
                                })
        );
    }

    @Override
    public void loadCategories() {
        // For each emitted category list, each category's article stream is subscribed at once but
        // results keep category order (concatMapEager); take(1) uses only the first article list
        // so each inner stream ends and toList can finish. Example: categories A..E with 3, 0, 5,
        // 1, 2 articles give A(3), B(0), C(5), D(1), E(2), and only the first four reach the view.
        // The true flag on observeOn delivers queued items before an error.
        addDisposable(
                categoryRepository.getAll()
                        .subscribeOn(rxSchedulers.io())
                        .observeOn(rxSchedulers.mainThread(), true)
                        .flatMapSingle(categories ->
                                Observable.just(categories)
                                        .flatMapIterable(categories1 -> categories1)
                                        .concatMapEager(category ->
                                                articleRepository.filterByCategory(category.getId())
                                                        .subscribeOn(rxSchedulers.io())
                                                        .observeOn(rxSchedulers.mainThread())
                                                        .take(1)
                                                        .map(list -> new CategoryViewModel(category.getId(), category.getTitle(), list.size(), new ArrayList<>()))
                                        )
                                        .toList()
                        )
                        .subscribe(
                                viewModels -> {
                                    if (isViewAttached()) {
                                        // Only the first four categories are shown
                                        getView().showCategories(viewModels.size() > 4 ? viewModels.subList(0, 4) : viewModels);
                                    }
                                },
                                throwable -> {
                                    Timber.e(throwable);
                                    // Category failures also surface as an article loading error
                                    // message.
                                    handleArticleLoadingFailed(throwable);
                                }
                        ));
    }

    @Override
    public void loadArticles() {
        // Each emission of the stored article list is mapped again in full, so the view receives a
        // new list every time that source emits.
        addDisposable(
                articleRepository.getAll()
                        .map(articleWithCategories -> {
                            final List<ArticleListItemViewModel> viewModels = new ArrayList<>();
                            for (ArticleWithCategory articleWithCategory : articleWithCategories) {
                                final Article article = articleWithCategory.getArticle();
                                final List<Integer> categoryIds = articleWithCategory.getArticle().getCategoryIds();
                                // The first category id is used, or 0 when the list is null or
                                // empty; for ids [7, 3] this is 7.
                                final int categoryId = categoryIds != null && !categoryIds.isEmpty() ? categoryIds.get(0) : 0;
                                // Only articles whose hideFromHome is exactly 0 become list items;
                                // any other value drops the article.
                                if (article.getHideFromHome() == 0) {
                                    // The share link embeds the remote id, the date is formatted
                                    // as dd MMM yyyy, and the read count uses the default locale's
                                    // grouping, so 12345 becomes "12,345" in an English locale.
                                    final ArticleListItemViewModel viewModel = new ArticleListItemViewModel(
                                            article.getLocalId(),
                                            article.getTitle(),
                                            article.getFeaturedImageUrl(),
                                            article.getGist(),
                                            HelperUtil.getFirstOrderedByDate(articleWithCategory.getCategories()),
                                            article.isBookmarkedAgg(),
                                            DateTimeUtil.format(article.getCreatedAt(), "dd MMM yyyy"),
                                            String.format("https://app.articles.example/education/article/%s", article.getRemoteId()),
                                            NumberFormat.getNumberInstance().format(article.getReadCount()),
                                            article.getContent(),
                                            categoryId);
                                    viewModels.add(viewModel);
                                }
                            }
                            return viewModels;
                        })
                        .subscribeOn(rxSchedulers.io())
                        .observeOn(rxSchedulers.mainThread())
                        .subscribe(viewModels -> {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                // The same list goes to both the latest and the full article
                                // views, after progress is hidden.
                                getView().showLatestArticles(viewModels);
                                getView().showArticles(viewModels);
                            }
                        }, throwable -> handleArticleLoadingFailed(throwable))
        );
    }

    @Override
    public void loadAllAfricaNews() {
        // A news failure only hides progress; it is neither logged nor shown to the user.
        addDisposable(
                newsRepository
                        .getAll()
                        .observeOn(rxSchedulers.mainThread())
                        .subscribeOn(rxSchedulers.io())
                        .subscribe(newsItems -> {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                getView().showAllAfricaNews(newsItems);
                            }
                        }, throwable -> {
                            if (isViewAttached()) {
                                getView().hideProgress();
                            }
                        })
        );
    }

    @Override
    public void addBookmark(int localId) {
        // The repository call returns a Completable, so the view only learns success or failure,
        // not the new bookmark state.
        addDisposable(articleRepository.addBookmark(localId)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        getView().showAddingBookmarkSuccess();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showAddingBookmarkError();
                    }
                }));
    }

    @Override
    public void removeBookmark(int localId) {
        addDisposable(articleRepository.removeBookmark(localId)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        getView().showRemovingBookmarkSuccess();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showRemovingBookmarkError();
                    }
                }));
    }

    @Override
    public void refresh(boolean showProgress) {
        // getView() is called here without an attachment check, so a view must be attached when
        // showProgress is true.
        if (showProgress) {
            getView().showProgress();
        }
        // concatArray runs the three network fetches in order, each reduced to its first emission
        // and then ignored; an error stops the rest, and a source that ends without emitting fails
        // with NoSuchElementException.
        addDisposable(
                Completable.concatArray(
                        categoryRepository.getAll(true).firstOrError().ignoreElement(),
                        articleRepository.getAll(true).firstOrError().ignoreElement(),
                        courseRepository.getAllNetwork(0, false).firstOrError().ignoreElement())
                        .subscribeOn(rxSchedulers.io())
                        .observeOn(rxSchedulers.mainThread())
                        .subscribe(() -> {
                            if (isViewAttached()) {
                                // Success hides progress only when it was shown, while the error
                                // path hides it unconditionally.
                                if (showProgress) {
                                    getView().hideProgress();
                                }
                            }
                        }, throwable -> {
                            if (isViewAttached()) {
                                getView().hideProgress();
                                // Only a missing network gets a user-facing message; other refresh
                                // errors just hide progress.
                                if (throwable instanceof NetworkNotAvailableException) {
                                    getView().showNoNetworkAvailableError();
                                }
                            }
                        })
        );
    }

    /**
     * The message can be null, since getMessage returns null for throwables created without one.
     */
    private void handleArticleLoadingFailed(Throwable throwable) {
        Timber.e(throwable);
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showLoadingArticlesError(throwable.getMessage());
        }
    }

    @Override
    public void loadCategoryCourses(String categoryId) {
        // Popular courses for the category are mapped to view models, a null quiz becomes an empty
        // list, and take(1) delivers only the first result before completing; errors are only
        // logged.
        addDisposable(
            courseRepository.getPopularCourses(categoryId,false)
                    .map(courses -> {
                        Timber.e("courses"+courses.size());
                        List<CourseViewModel> models = new ArrayList<>();
                        for (Course course : courses) {
                            // Raw duration is turned into display text by HelperUtil before it
                            // goes into the view model.
                            final String courseDuration = HelperUtil.calculateCourseDurationTime(course.getDuration());
                            final CourseViewModel model = new CourseViewModel(
                                    course.getId(),
                                    course.getTitle(),
                                    course.getParentCategoryId(),
                                    course.getLessonCount(),
                                    courseDuration,
                                    course.getGist(),
                                    course.getImageUrl(),
                                    course.getCourseStarted(),
                                    course.getCourseCompleted(),
                                    course.getPercentageCompleted(),
                                    course.getQuiz() == null ? new ArrayList() : course.getQuiz(),
                                    course.getCreatedAt());
                            models.add(model);
                        }
                        return models;
                    })
                    .subscribeOn(rxSchedulers.io())
                    .observeOn(rxSchedulers.mainThread())
                    .take(1)
                    .subscribe(courseViewModels -> {
                        Timber.i("-------------------------------------");
                        // Logs the whole mapped list as JSON at info level before it is sorted by
                        // date for the view.
                        Timber.i("%s", new Gson().toJson(courseViewModels));
                        if (isViewAttached()) {
                            getView().showCategoryCourses(miscUtils.sortByDate(courseViewModels));
                        }
                    }, throwable -> Timber.e(throwable))
        );
    }

    @Override
    public void loadMainCategories(Boolean fromNetwork) {

        // fromNetwork is passed straight to the repository; errors are swallowed, so the view gets
        // no signal on failure.
        addDisposable(
                categoryRepository.getAll(fromNetwork)
                        .subscribeOn(rxSchedulers.io())
                        .observeOn(rxSchedulers.mainThread())
                        .subscribe(categories -> {
                                    if (isViewAttached()) {
                                        getView().showMainCategories(categories);
                                    }
                                },
                                throwable -> {}));
    }
}
