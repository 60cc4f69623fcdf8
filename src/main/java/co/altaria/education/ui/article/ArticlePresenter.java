/*
 * Loads one stored article, either by its local id or by the remote id parsed from a share link,
 * and pushes it to the attached view. After that it records a read at most once, decides whether
 * to offer the feedback view, stores ratings, and toggles likes and bookmarks. Repository calls
 * run on the io scheduler and report back on the main thread, and every subscription except the
 * rating one is registered with the base class, so detaching disposes it. The loaded article and
 * its view model are shared state: onStartedReading, addRating and the like and bookmark calls
 * return early until onArticleLoaded has set them.
 */
package co.altaria.education.ui.article;

import co.altaria.education.data.local.model.ArticleWithCategory;
import co.altaria.education.data.repository.ArticleRepository;
import co.altaria.education.ui.base.BasePresenterImpl;
import co.altaria.education.util.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Loads one article (by local id or share link) and records reading, rating, likes and bookmarks.
 */
public class ArticlePresenter extends BasePresenterImpl<ArticleContract.View> implements ArticleContract.Presenter {

    /**
     * Group 1 is the host variant, group 2 the numeric remote id and the optional group 3 any
     * trailing slug. Because matches() needs the whole input to match, a scheme prefix is
     * rejected. Example: app.lessons.example/education/article/42/some-title gives 42.
     */
    private static final Pattern SHARE_LINK =
            Pattern.compile("^app\\.(articles|lessons)\\.example/education/article/(\\d+)(/.*)?$");

    private final ArticleRepository articleRepository;
    private final RxSchedulers rxSchedulers;

    /**
     * Null until onArticleLoaded runs, and checked first by the action methods.
     */
    private ArticleWithCategory article;
    private ArticleViewModel articleViewModel;
    /**
     * Set on the first onStartedReading after a load, so only one read is counted per presenter.
     */
    private boolean startedReading;
    /**
     * Set by the first valid rating, after which onStoppedReading no longer offers the feedback
     * view.
     */
    private boolean rated;

    public ArticlePresenter(ArticleRepository articleRepository, RxSchedulers rxSchedulers) {
        this.articleRepository = articleRepository;
        this.rxSchedulers = rxSchedulers;
    }

    /** The remote id in a share link "host/education/article/<id>/<slug>", or -1. */
    static int parseRemoteId(String hostAndPath) {
        Matcher matcher = SHARE_LINK.matcher(hostAndPath);
        if (!matcher.matches()) {
            return -1;
        }
        // \d+ can hold more digits than an int does, such as 99999999999. parseInt then throws,
        // and the link is treated like a non-matching one.
        try {
            return Integer.parseInt(matcher.group(2));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void loadArticle(int localId) {
        load(articleRepository.getArticle(localId));
    }

    @Override
    public void loadArticle(String hostAndPath) {
        int remoteId = parseRemoteId(hostAndPath);
        // An unparseable link never reaches the repository. The error is shown only while a view
        // is attached.
        if (remoteId < 0) {
            if (isViewAttached()) {
                getView().showArticleNotFoundError();
            }
            return;
        }
        load(articleRepository.getArticleByRemoteId(remoteId));
    }

    private void load(Maybe<ArticleWithCategory> source) {
        // With no view attached nothing is queried, so calling this before attachView does
        // nothing.
        if (!isViewAttached()) {
            return;
        }
        // Clears any not-found error left from an earlier attempt before the new load starts.
        getView().hideArticleNotFoundError();
        getView().showProgress();
        // The Maybe ends in one of three ways: success shows the article, an error shows the
        // loading error, and completing empty means no such article, which shows not-found.
        addDisposable(source
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(this::onArticleLoaded, throwable -> {
                    Timber.e(throwable);
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showArticleLoadingError();
                    }
                }, () -> {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showArticleNotFoundError();
                    }
                }));
    }

    private void onArticleLoaded(ArticleWithCategory loaded) {
        // The article and view model are stored only while a view is attached, so the action
        // methods stay disabled if no view received the article.
        if (!isViewAttached()) {
            return;
        }
        article = loaded;
        articleViewModel = new ArticleViewModel(loaded);
        ArticleContract.View view = getView();
        view.hideProgress();
        view.showArticle(articleViewModel);
        view.setLiked(articleViewModel.isLiked());
        view.setReadCount(articleViewModel.getReadCount());
        // A null recommendation list is replaced by an empty one, so the view always receives a
        // list.
        view.showRecommendations(loaded.getArticle().getClimateRecommendations() == null
                ? Collections.emptyList() : loaded.getArticle().getClimateRecommendations());
    }

    @Override
    public void onStartedReading() {
        // Only the first call after a load counts. The flag is set before the asynchronous write,
        // so a repeated call during the write is ignored too, and a failed write is not tried
        // again.
        if (article == null || startedReading) {
            return;
        }
        startedReading = true;
        addDisposable(articleRepository.addRead(article.getArticle().getLocalId())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    // The displayed count goes up only after the repository write completes, for
                    // example from "12" to "13".
                    articleViewModel.addRead();
                    if (isViewAttached()) {
                        getView().setReadCount(articleViewModel.getReadCount());
                    }
                }, Timber::e));
    }

    @Override
    public void onStoppedReading() {
        if (isViewAttached()) {
            // Example: reading started, no rating in this session and a stored rating of 0 shows
            // the feedback view. A stored rating of 4, or any accepted addRating call, hides it.
            getView().setShowFeedbackView(startedReading && !rated && article != null
                    && article.getArticle().getRating() == 0);
        }
    }

    @Override
    public void addRating(int value) {
        // Out-of-range values such as 0 or 6 are dropped without marking the article as rated.
        if (article == null || value < 1 || value > 5) {
            return;
        }
        // Set before the write, so the feedback view stays suppressed even if storing the rating
        // fails.
        rated = true;
        // Not tied to the view: the screen closes right after rating and the rating must still be stored.
        articleRepository.addRating(article.getArticle().getLocalId(), value)
                .subscribeOn(rxSchedulers.io())
                .subscribe(() -> Timber.i("Rated %d", value), Timber::e);
    }

    @Override
    public void addBookmark() {
        // Success updates the view model's flag as well as the view, so both agree on later reads.
        act(articleRepository::addBookmark, () -> {
            articleViewModel.setBookmarked(true);
            getView().setBookmarked(true);
            getView().showAddingBookmarkSuccess();
        }, () -> getView().showAddingBookmarkError());
    }

    @Override
    public void removeBookmark() {
        act(articleRepository::removeBookmark, () -> {
            articleViewModel.setBookmarked(false);
            getView().setBookmarked(false);
            getView().showRemovingBookmarkSuccess();
        }, () -> getView().showRemovingBookmarkError());
    }

    @Override
    public void addLike() {
        act(articleRepository::addLike, () -> {
            articleViewModel.setLiked(true);
            getView().setLiked(true);
            getView().showAddingLikeSuccess();
        }, () -> getView().showAddingLikeError());
    }

    @Override
    public void removeLike() {
        act(articleRepository::removeLike, () -> {
            articleViewModel.setLiked(false);
            getView().setLiked(false);
            getView().showRemovingLikeSuccess();
        }, () -> getView().showRemovingLikeError());
    }

    /**
     * Shared runner for the like and bookmark calls. It passes the loaded article's local id to
     * the repository method, then runs onSuccess or onError on the main thread, each only while a
     * view is attached. That check is why those callbacks can call getView() without a null check.
     */
    private void act(Function<Integer, Completable> action, Action onSuccess, Action onError) {
        if (article == null) {
            return;
        }
        // defer delays calling the repository method until subscription, which subscribeOn moves
        // to the io thread. An exception thrown by apply also arrives as onError.
        addDisposable(Completable.defer(() -> action.apply(article.getArticle().getLocalId()))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        onSuccess.run();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    if (isViewAttached()) {
                        onError.run();
                    }
                }));
    }
}
