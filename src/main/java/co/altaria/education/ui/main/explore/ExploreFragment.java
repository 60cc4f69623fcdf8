/*
 * Hosts the home screen's sections and acts as the view for ExplorePresenter. onStart attaches the
 * fragment and starts every load, and the presenter answers through the show methods, each of
 * which fills one section. Three RecyclerViews use adapters created in onCreateView; the other
 * sections are LinearLayouts rebuilt with addRow on each delivery. One dialog field is shared by
 * the outcome and no-network popups, and dismissDialog closes the current one before another
 * replaces it.
 */
package co.altaria.education.ui.main.explore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.NewsItem;
import co.altaria.education.ui.category.CategoryViewModel;
import co.altaria.education.ui.course.CourseCategoryViewModel;
import co.altaria.education.ui.course.category.CourseCategoryAdapter;
import co.altaria.education.ui.course.categorycourses.CourseViewModel;
import co.altaria.education.ui.course.lessonlist.CourseLessonsActivity;
import co.altaria.education.ui.cropinformation.CropInfoActivity;
import co.altaria.education.util.MediaUtil;
import co.altaria.education.util.MiscUtils;
import co.altaria.education.util.UserInterfaceUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Home screen: greeting, article categories, articles, weather, news, course categories and their courses.
 */
public class ExploreFragment extends Fragment implements ExploreContract.View, ArticleAdapter.Callback {

    @Inject ExplorePresenter presenter;
    @Inject MediaUtil mediaUtil;

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.text_view_greeting) TextView greetingTextView;
    @BindView(R.id.linear_layout_categories) LinearLayout categoriesLayout;
    @BindView(R.id.recycler_view_latest_articles) RecyclerView latestArticlesRecyclerView;
    @BindView(R.id.recycler_view_articles) RecyclerView articlesRecyclerView;
    @BindView(R.id.text_view_weather) TextView weatherTextView;
    @BindView(R.id.btn_choose_crops) Button chooseCropsButton;
    @BindView(R.id.linear_layout_news) LinearLayout newsLayout;
    @BindView(R.id.recycler_view_course_categories) RecyclerView courseCategoriesRecyclerView;
    @BindView(R.id.linear_layout_courses) LinearLayout coursesLayout;

    private ArticleAdapter latestArticlesAdapter;
    private ArticleAdapter articlesAdapter;
    private CourseCategoryAdapter courseCategoryAdapter;
    /**
     * Only one popup exists at a time. Each new one replaces this field after the old one is
     * dismissed, and onDestroyView dismisses it so it does not outlive the view.
     */
    private BottomSheetDialog dialog;
    private final MiscUtils miscUtils = new MiscUtils();

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the presenter and mediaUtil are set before
        // onCreateView and onStart use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, view);
        // The two article lists need separate adapter instances because each holds its own rows.
        // Both report bookmark and share taps back to this fragment.
        latestArticlesAdapter = new ArticleAdapter(getContext(), mediaUtil, this);
        articlesAdapter = new ArticleAdapter(getContext(), mediaUtil, this);
        // Tapping a course category asks the presenter for that category's courses, passing the id
        // as a string. The courses come back through showCategoryCourses.
        courseCategoryAdapter = new CourseCategoryAdapter(getContext(),
                category -> presenter.loadCategoryCourses(String.valueOf(category.getId())));
        setUpList(latestArticlesRecyclerView, latestArticlesAdapter);
        setUpList(articlesRecyclerView, articlesAdapter);
        setUpList(courseCategoriesRecyclerView, courseCategoryAdapter);
        // Pull-to-refresh calls refresh(true), while onStart calls refresh(false).
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh(true));
        chooseCropsButton.setOnClickListener(v -> startActivity(new Intent(getContext(), CropInfoActivity.class)));
        return view;
    }

    /**
     * All three lists share this setup: a vertical LinearLayoutManager, nested scrolling turned
     * off, and the given adapter.
     */
    private void setUpList(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before the loads start so their results have a view to reach. Every
        // section reloads on each start, for example after returning from CropInfoActivity.
        presenter.attachView(this);
        presenter.loadUser();
        presenter.loadCategories();
        presenter.loadArticles();
        presenter.loadWeatherForecast();
        presenter.loadAllAfricaNews();
        presenter.loadMainCategories(false);
        presenter.refresh(false);
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's view only when the fragment itself is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showUser(User user) {
        greetingTextView.setText(getString(R.string.explore_greeting, user.getName()));
    }

    @Override
    public void showCategories(List<CategoryViewModel> categories) {
        // Old rows are removed first so a repeated delivery replaces the category rows instead of
        // adding to them.
        categoriesLayout.removeAllViews();
        for (CategoryViewModel category : categories) {
            addRow(categoriesLayout, getString(R.string.explore_category_row, category.getTitle(), category.getArticleCount()));
        }
    }

    @Override
    public void showArticles(List<ArticleListItemViewModel> articles) {
        articlesAdapter.refill(articles);
    }

    @Override
    public void showLatestArticles(List<ArticleListItemViewModel> articles) {
        latestArticlesAdapter.refill(articles);
    }

    @Override
    public void onBookmark(ArticleListItemViewModel viewModel) {
        // The current bookmark state decides between removing and adding. The outcome arrives
        // through the bookmark success and error methods.
        if (viewModel.isBookmarked()) {
            presenter.removeBookmark(viewModel.getId());
        } else {
            presenter.addBookmark(viewModel.getId());
        }
    }

    @Override
    public void onShare(ArticleListItemViewModel viewModel) {
        // The link is the share URL, a slash, and the title trimmed, lowercased and with spaces
        // replaced by hyphens: " Maize Planting Tips " gives ".../maize-planting-tips".
        // Locale.ROOT keeps the lowercasing independent of the device language.
        UserInterfaceUtil.shareArticle(getContext(), viewModel.getTitle(), viewModel.getCategories(),
                viewModel.getShareUrl() + "/" + viewModel.getTitle().trim().toLowerCase(Locale.ROOT).replace(" ", "-"));
    }

    @Override
    public void showLoadingArticlesError(String message) {
        // A null message falls back to the generic loading error string.
        showOutcome(message != null ? message : getString(R.string.explore_loading_error), false);
    }

    @Override
    public void showAddingBookmarkSuccess() {
        showOutcome(getString(R.string.explore_bookmark_added), true);
    }

    @Override
    public void showAddingBookmarkError() {
        showOutcome(getString(R.string.explore_bookmark_add_error), false);
    }

    @Override
    public void showRemovingBookmarkSuccess() {
        showOutcome(getString(R.string.explore_bookmark_removed), true);
    }

    @Override
    public void showRemovingBookmarkError() {
        showOutcome(getString(R.string.explore_bookmark_remove_error), false);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Any earlier popup is dismissed before the new one is created. The OK action closes the popup
     * held in the field, and success is passed to createActionOutcomePopupDialog.
     */
    private void showOutcome(String message, boolean success) {
        dismissDialog();
        dialog = UserInterfaceUtil.createActionOutcomePopupDialog(getContext(), message,
                getString(android.R.string.ok), success, () -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showWeatherForecast(List<WeatherInfo> weatherInfos) {
        // Each forecast becomes one formatted line ending in a newline, and trim removes the final
        // one. An empty list shows explore_no_weather instead.
        StringBuilder text = new StringBuilder();
        for (WeatherInfo info : weatherInfos) {
            text.append(getString(R.string.explore_weather_row, info.getCropName(), info.getDate(),
                    info.getDescription(), info.getTemperature(), info.getRainfall())).append('\n');
        }
        weatherTextView.setText(weatherInfos.isEmpty() ? getString(R.string.explore_no_weather) : text.toString().trim());
    }

    @Override
    public void showAllAfricaNews(List<NewsItem> newsItems) {
        newsLayout.removeAllViews();
        for (NewsItem item : newsItems) {
            // Each news row opens its item's link through an ACTION_VIEW intent.
            addRow(newsLayout, item.getTitle()).setOnClickListener(
                    v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()))));
        }
    }

    @Override
    public void showMainCategories(List<Category> mainCategories) {
        // The categories picked by miscUtils.getCourseCategories are wrapped as view models and
        // ordered by sortCategoryByDate before the adapter is refilled.
        List<CourseCategoryViewModel> viewModels = new ArrayList<>();
        for (Category category : miscUtils.getCourseCategories(mainCategories)) {
            viewModels.add(new CourseCategoryViewModel(category.getId(), category.getTitle(), 0, category.getParentCategoryId(), 0));
        }
        courseCategoryAdapter.refill(miscUtils.sortCategoryByDate(viewModels));
    }

    @Override
    public void showCategoryCourses(List<CourseViewModel> courses) {
        coursesLayout.removeAllViews();
        for (CourseViewModel course : courses) {
            addRow(coursesLayout, getString(R.string.explore_course_row, course.getTitle(), course.getDuration()))
                    .setOnClickListener(v -> openCourse(course));
        }
    }

    /**
     * Passes the course's details as extras for CourseLessonsActivity. EXTRA_SURVEY_ID is the
     * first quiz entry, or null when the course has none, and EXTRA_COURSE_RECOMMENDED is false
     * from this screen.
     */
    private void openCourse(CourseViewModel course) {
        Intent intent = new Intent(getContext(), CourseLessonsActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", course.getId());
        intent.putExtra("EXTRA_COURSE_NAME", course.getTitle());
        intent.putExtra("EXTRA_COURSE_GIST", course.getGist());
        intent.putExtra("EXTRA_COURSE_RECOMMENDED", false);
        intent.putExtra("EXTRA_COURSE_DURATION", course.getDuration());
        intent.putExtra("EXTRA_CATEGORY_ID", course.getParentCategoryId());
        intent.putExtra("EXTRA_SURVEY_ID", course.getQuiz().isEmpty() ? null : course.getQuiz().get(0));
        startActivity(intent);
    }

    @Override
    public void showCourses() {
        // Makes the course rows' container visible.
        coursesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The row is inflated without attaching it, so the inflated TextView itself is returned. It is
     * then added to the parent and returned so callers can set a click listener.
     */
    private TextView addRow(LinearLayout parent, String text) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_explore_row, parent, false);
        row.setText(text);
        parent.addView(row);
        return row;
    }

    @Override
    public void showProgress() {
        // One swipe-refresh spinner stands for every load, so any hideProgress call stops it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetworkAvailableError() {
        dismissDialog();
        // Retry dismisses the dialog, reloads the user and calls refresh(true); the other sections
        // are not reloaded from here.
        dialog = UserInterfaceUtil.createNoInternetDialog(getContext(), () -> {
            dialog.dismiss();
            presenter.loadUser();
            presenter.refresh(true);
        });
        dialog.show();
    }
}
