/*
 * Shows one lesson of a course as an article page, with a lesson page indicator, previous and next
 * buttons, like, bookmark and share actions, and a quiz entry on the last lesson. onCreate reads
 * the course and lesson from the intent extras and asks the presenter for the article and the
 * course's lesson list, and the presenter answers through the contract's view methods. Lessons are
 * kept in lessonViewModels and delivered articles pile up in articles. showLessonDetails joins the
 * two by title at the index position and renders the result. Like and bookmark taps flip a local
 * flag on the current article at once and hand it to the presenter 900 ms later.
 */
package co.altaria.education.ui.course.lessondetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.data.local.model.Article;
import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.article.Recommendation;
import co.altaria.education.ui.article.RecommendationsAdapter;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.ui.course.PicassoImageGetter;
import co.altaria.education.ui.course.lessonlist.LessonViewModel;
import co.altaria.education.ui.course.lessonquiz.LessonQuizActivity;
import co.altaria.education.util.ClimateZoneUtil;
import co.altaria.education.util.LayoutTouchListener;
import co.altaria.education.util.UserInterfaceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class LessonDetailsActivity extends BaseActivity implements LessonDetailsContract.View,View.OnClickListener{
    /**
     * Request code for the quiz screen; the same value is passed back to this screen's caller as
     * its result code.
     */
    private static final int REQ_CODE = 100;

    @BindView(R.id.mainPage)
    RelativeLayout lessonDetails;

    /**
     * Zero-based index into lessonViewModels of the lesson on screen; the previous and next
     * buttons move it and the page indicator highlights it.
     */
    private int position=0;
    @Inject
    PrefManager prefManager;

    @BindView(R.id.relative_layout_video_view)
    RelativeLayout videoViewRelativeLayout;

    @BindView(R.id.relative_layout_audio_view)
    RelativeLayout audioViewRelativeLayout;

    @BindView(R.id.card_view_complete_quiz)
    CardView completeQuizCardView;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.relative_layout_buttons)
    RelativeLayout nextPreviousButtonsRelativeLayout;

    @BindView(R.id.recycler_view_lesson_pages)
    RecyclerView lessonPagesIndicatorRecyclerView;
    @BindView(R.id.recycler_view_recommendations)
             RecyclerView recommendedArticlesRecyclerView;

    @BindView(R.id.button_previous)
    Button previousButton;

    @BindView(R.id.button_next)
    Button nextButton;

    @BindView(R.id.text_view_lesson_content)
    TextView lessonContentTextView;

    @BindView(R.id.text_view_lesson_no)
    TextView lessonNoTextView;

    @BindView(R.id.text_view_lesson_title)
    TextView lessonTitleTextView;

    @BindView(co.altaria.agrilien.R.id.text_view_article_category)
    TextView lessonCategoryTextView;

    @BindView(R.id.text_view_article_date)
    TextView lessonArticleDateTextView;

    @BindView(R.id.text_view_article_duration_)
    TextView lessonDurationTextView;

    @BindView(R.id.video_view)
    PlayerView playerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.image_view_share)
    ImageView shareImageView;


    @BindView(R.id.image_view_featured_image)
    ImageView featuredImageView;

    @BindView(R.id.ll_recommendations_views_parent)
    LinearLayout recommendationsParent;

    String courseName;
    String quiz;

    private LessonDetailsAdapter lessonDetailsAdapter;

    /**
     * Stays -1 only when the intent carries no extras, and then onCreate loads nothing; a bundle
     * without the key yields 0 instead, which still passes the check.
     */
    private int courseId = -1;
    private int lessonID = 0;

    private RecommendationsAdapter recommendationsAdapter;

    /**
     * Replaced whole by showCourseLessons; while it is empty, showLessonDetails asks for the
     * lessons again instead of rendering.
     */
    private List<LessonViewModel> lessonViewModels = new ArrayList<>();
    /**
     * Every article the presenter provides is appended here and never removed; showLessonDetails
     * searches it by lesson title.
     */
    private List<Article> articles = new ArrayList<>();

    @Inject
    LessonDetailsPresenter presenter;

    @BindView(R.id.image_view_like)
    ImageView likeImageView;

    @BindView(R.id.image_view_bookmark)
    ImageView bookMarkImageView;

    LessonViewModel currentLessonViewModel;
    /**
     * The article that was current before the latest showLessonDetails call, kept only to tell
     * whether the article changed.
     */
    Article previousArticle;
    /**
     * The article that like and bookmark taps act on. Their delayed commits keep the one tapped.
     */
    Article currentArticle;

    private ClimateZoneUtil climateZoneUtil;



    boolean isProvided = false;

    private SimpleExoPlayer player;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before prefManager is handed to ClimateZoneUtil and before the
        // presenter is used below.
        AndroidInjection.inject(this);
        this.setContentView(R.layout.activity_lesson_details);
        // Binding follows setContentView because the bound ids are looked up in the inflated
        // layout; every bound view field is null before this call.
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        scrollView.setOnTouchListener(new LayoutTouchListener(this, nextButton, previousButton));
        shareImageView.setOnClickListener(this);
        likeImageView.setOnClickListener(this);
        bookMarkImageView.setOnClickListener(this);

        // The indicator adapter starts with no data; showCourseLessons refills it with the lesson
        // count.
        lessonDetailsAdapter = new LessonDetailsAdapter(this, null);

        lessonPagesIndicatorRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendedArticlesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lessonPagesIndicatorRecyclerView.setAdapter(lessonDetailsAdapter);

        climateZoneUtil = new ClimateZoneUtil(this, prefManager);


        //Get extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getInt("EXTRA_COURSE_ID");
            lessonID = extras.getInt("EXTRA_LESSON_ID");
            position = extras.getInt("EXTRA_LESSON_POSITION");
            quiz = extras.getString("EXTRA_SURVEY_ID");
            courseName = extras.getString("EXTRA_COURSE_NAME");
        }

        // Opens the quiz for this course with the survey id and course name taken from the extras;
        // its return is handled in onActivityResult.
        completeQuizCardView.setOnClickListener(view -> {
            Intent intent = new Intent(this, LessonQuizActivity.class);
            intent.putExtra("EXTRA_COURSE_ID", courseId);
            intent.putExtra("EXTRA_SURVEY_ID", quiz);
            intent.putExtra("EXTRA_COURSE_NAME", courseName);
            startActivityForResult(intent, REQ_CODE);

        });

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        // The view is attached before the loads so the presenter has somewhere to deliver the
        // lessons and the article.
        presenter.attachView(this);
        if (courseId > -1) {
            presenter.loadArticle(lessonID);
            presenter.loadCourseLessons(courseId, lessonID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The quiz's result code is not checked, so any return from it, a cancel included, closes
        // this screen with 100 as its own result code.
        if (requestCode == REQ_CODE) {
            // the result has to be set before finishing to reach the caller
            setResult(REQ_CODE);
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as back; every other item returns false without reaching the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }


    /**
     * Only stores the list and sizes the indicator; nothing is rendered here, so content appears
     * when an article arrives or the user moves between lessons.
     */
    @Override
    public void showCourseLessons(List<LessonViewModel> lessonViewModels) {
        this.lessonViewModels = lessonViewModels;
        lessonDetailsAdapter.refill(lessonViewModels.size());
        
    }

    private void initRecommendationsAdapter() {
        recommendationsAdapter = new RecommendationsAdapter();
        recommendedArticlesRecyclerView.setAdapter(recommendationsAdapter);
    }

    /**
     * Each call installs a fresh adapter, dropping any earlier list; the climate recommendations
     * are converted by climateZoneUtil and the section is shown only when the converted list has
     * entries.
     */
    @Override
    public void showRecommendations(List<ClimateRecommendation> climateRecommendations) {
        initRecommendationsAdapter();
        Timber.e(climateRecommendations.toString());
        if (Math.max(prefManager.getAdaptationLevel(), 1) >= 1) {
            List<Recommendation> recommendations = climateZoneUtil.getRecommendationList(climateRecommendations);
            if (!recommendations.isEmpty()) {
                Timber.e("Articles Recoms %s", recommendations.get(0).text);
                recommendationsParent.setVisibility(View.VISIBLE);
                recommendationsAdapter.submitList(recommendations);
                recommendationsAdapter.notifyDataSetChanged();
            } else {
                recommendationsParent.setVisibility(View.GONE);
            }
        } else {
            recommendationsParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecommendations() {
        recommendationsParent.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showNoNetworkAvailableError() {

    }

    /**
     * Every delivered article triggers a render of the lesson at position, whether or not the
     * article belongs to that lesson.
     */
    @Override
    public void onProvideArticle(Article article) {
        Timber.tag("lvm-article").e( "provided" + article.getTitle() );
        articles.add(article);
        Log.e("Provided", "Provide" );
        showLessonDetails();
    }

    @Override
    public void showAddingLikeSuccess() {

    }

    @Override
    public void showAddingBookmarkSuccess() {
        setBookmarked(true);
    }

    /**
     * Only swaps the icon; the bookmark state itself is kept in the article's flags.
     */
    @Override
    public void setBookmarked(boolean bookmarked) {
        if (bookmarked) {
            bookMarkImageView.setImageResource(R.drawable.ic_bookmarked);
        } else {
            bookMarkImageView.setImageResource(R.drawable.ic_bookmarked_article_detail2);
        }
    }

    @Override
    public void setLiked(boolean liked) {
        if (liked) {
            likeImageView.setImageResource(R.drawable.ic_liked);
        } else {
            likeImageView.setImageResource(R.drawable.ic_like);
        }
    }

    /**
     * Renders the lesson at position together with its article; without lessons it requests them
     * and stops.
     */
    private void showLessonDetails(){
        if (lessonViewModels.isEmpty()){
            presenter.loadCourseLessons(courseId, lessonID);
            return;
        }
        // Clamps a negative position to the first lesson for this lookup only; the field keeps its
        // value.
        LessonViewModel lessonViewModel = lessonViewModels.get(Math.max(position, 0));

        // the article matching the lesson shown at the current position
        Article article = null;
        // Title equality is the only link between a lesson and an article; when several articles
        // match, the last one in the list wins.
        for (Article candidate : articles) {
            if (candidate.getTitle().equals(lessonViewModel.getTitle())) {
                article = candidate;
            }
        }

        Log.e("Changed","change");
        // previousArticle takes the old value first so the check below can see a change; when no
        // article matches, currentArticle becomes null and like and bookmark taps are ignored.
        previousArticle = currentArticle;
        if (article != previousArticle) {
            currentArticle = article;
        }
        // Icons are refreshed only when the article changes, preferring the local flags set by
        // taps over the server values: liking article A, moving to B and coming back shows A as
        // liked again from its local flag.
        if (currentArticle != previousArticle && article != null) {
            if (article.isLikedLocal() != null) {
                setLiked(article.isLikedLocal());
            } else {
                setLiked(article.isLiked());
            }
            if (article.isBookmarkedLocal() != null) {
                setBookmarked(article.isBookmarkedLocal());
            } else {
                setBookmarked(article.isBookmarked());
            }
        }
        currentLessonViewModel = lessonViewModel;
        if (article != null) {
            Timber.tag("lvm").e(lessonViewModel.getTitle());
            Timber.tag("lvm").e(article.getTitle());
        }
        // A lesson without a matching article leaves the previous content on screen, though it has
        // already become the share target.
        if (article == null) return;

        lessonContentTextView.setText(
                Html.fromHtml(article.getContent(), new PicassoImageGetter(lessonContentTextView, this), null));

        // The number shown is one-based: position 0 appears as lesson 1, in the view and in the
        // toolbar title.
        String lessonNoText = String.format(getString(R.string.mde_lesson_number), position+1);
        lessonNoTextView.setText(lessonNoText);
        getSupportActionBar().setTitle(lessonNoText);
        lessonTitleTextView.setText(courseName);
        lessonCategoryTextView.setText(lessonViewModel.getTitle());

        // Only durations above 1 take the plural string; 0 and 1 both use the singular one.
        int minutesReadTemplate = lessonViewModel.getLessonDuration() > 1 ? R.string.mde_minutes_read_plural : R.string.mde_minutes_read_singular;
        lessonDurationTextView.setText(String.format(
                getString(minutesReadTemplate), lessonViewModel.getLessonDuration()));

        // The date is filled from the day, the month constant's name and the year as separate
        // strings; a lesson without a creation date shows empty text.
        String formattedDate = lessonViewModel.getCreatedAt() != null ?
                getString(R.string.date_style_placeholder,
                        String.valueOf(lessonViewModel.getCreatedAt().getDayOfMonth()),
                        lessonViewModel.getCreatedAt().getMonth().name(), String.valueOf(lessonViewModel.getCreatedAt().getYear())) : "";

        lessonArticleDateTextView.setText(formattedDate);

        // Without a URL the image view is hidden, so no picture from an earlier lesson stays
        // visible.
        if (article.getFeaturedImageUrl() != null) {
            Log.e("FeaturedImage", article.getFeaturedImageUrl());
            featuredImageView.setVisibility(View.VISIBLE);

            try{
                // Glide loads in the background, shows the article background drawable while
                // loading and on failure, crops to the centre with 8 px rounded corners and caches
                // the downloaded source data on disk.
                Glide.with(featuredImageView.getContext())
                        .load(article.getFeaturedImageUrl())
                        .placeholder(R.drawable.bg_article_image)
                        .error(R.drawable.bg_article_image)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(featuredImageView);
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            featuredImageView.setVisibility(View.GONE);
        }

        // Each render passes this lesson's id, its course id and the whole list to the presenter's
        // completion update.
        presenter.updateCompleteStatus(lessonViewModel.getId(), lessonViewModel.getCourseId(), lessonViewModels);
        lessonDetailsAdapter.checkedItem(position);
        lessonDetailsAdapter.notifyDataSetChanged();
        lessonDetailsAdapter.notifyItemChanged(position);
        int lessonCount = lessonViewModels.size();
        // With 5 lessons, position 4 shows the quiz card and hides the buttons, while positions 0
        // to 3 show the buttons and hide the card.
        if(lessonCount > 0) {
            // the last lesson offers the quiz instead of the navigation buttons
            if(position == lessonCount - 1) {
                completeQuizCardView.setVisibility(View.VISIBLE);
                nextPreviousButtonsRelativeLayout.setVisibility(View.GONE);
            } else {
                completeQuizCardView.setVisibility(View.GONE);
                nextPreviousButtonsRelativeLayout.setVisibility(View.VISIBLE);
            }
            
        }

        // The scroll back to the top is posted 300 ms later, after the new text and image have
        // been set, so each lesson opens at its start.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 300);

    }

    /**
     * Runs 900 ms after the tap on the article tapped, even if another lesson is shown by then, and
     * reads its local like flag at that moment, so quick repeated taps each send the final state.
     */
    private void commitIsLiked(Article article) {
        // Unboxes the local flag, so it must already be set; onClick sets it before posting this
        // call.
        if (article.isLikedLocal()) {
            presenter.addLike(article);
        } else {
            presenter.removeLike(article);
        }
    }

    /**
     * Same delayed commit as commitIsLiked for the bookmark flag, read when it runs rather than
     * when tapped.
     */
    private void commitIsBookmarked(Article article) {
        if (article.isBookmarkedLocal()) {
            presenter.addBookmark(article);
        } else {
            presenter.removeBookmark(article);
        }
    }

    /**
     * Next and previous change position and re-render; like and bookmark toggle local state and
     * schedule a commit; share builds a link for the current lesson.
     */
    @Override
    public void onClick(View view) {
        int quizPosition = 0;
        int lessonsCount = lessonViewModels.size();
        if (view == nextButton) {
            // Next only moves while a later lesson exists: with 5 lessons it stops at index 4, and
            // with no lessons loaded quizPosition is -1 and nothing happens.
            quizPosition = lessonsCount - 1;
            if(position >= 0 && position < quizPosition) {
                position = position + 1;
                showLessonDetails();
            }
        }  else if (view == previousButton) {
            // On the first lesson, or before any lessons are loaded, previous leaves the screen
            // instead.
            if(position > 0 && position < lessonsCount) {
                position = position - 1;
                showLessonDetails();
            } else {
                onBackPressed();
            }

        } else if (view == likeImageView) {
            if (currentArticle == null) {
                return;
            }
            // The first tap seeds the local flag from the server value, so an article liked on the
            // server becomes locally unliked; later taps just flip the local flag.
            if (currentArticle.isLikedLocal() == null) {
                currentArticle.setLikedLocal(!currentArticle.isLiked());
                setLiked(currentArticle.isLikedLocal());
            } else {
                currentArticle.setLikedLocal(!currentArticle.isLikedLocal());
                setLiked(currentArticle.isLikedLocal());
            }
            // Copying into a local pins the article as at tap time; the Runnable would otherwise
            // read the field when it runs.
            final Article tapped = currentArticle;
            // Each tap posts its own commit and none is cancelled, so three quick taps lead to
            // three presenter calls.
            likeImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitIsLiked(tapped);
                }
            }, 900);
            return;
        } else if (view == bookMarkImageView) {
            if (currentArticle == null) {
                return;
            }
            // Mirrors the like branch: the first tap seeds from the server bookmark flag, later
            // taps flip the local one.
            if (currentArticle.isBookmarkedLocal() == null) {
                currentArticle.setBookmarkedLocal(!currentArticle.isBookmarked());
                setBookmarked(currentArticle.isBookmarkedLocal());
            } else {
                currentArticle.setBookmarkedLocal(!currentArticle.isBookmarkedLocal());
                setBookmarked(currentArticle.isBookmarkedLocal());
            }
            final Article tapped = currentArticle;
            bookMarkImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commitIsBookmarked(tapped);
                }
            }, 900);
            return;
        } else if (view == shareImageView) {
            // Sharing depends on the lesson, not the article, so it works even when the lesson had
            // no matching article.
            if (currentLessonViewModel == null) return;

            // The link is the article address for the lesson id plus a slug of the title: " Soil
            // Basics " becomes "soil-basics"; only single spaces are replaced, so two spaces give
            // two hyphens.
            UserInterfaceUtil.shareArticle(
                    this, currentLessonViewModel.getTitle(), courseName,
                    createUrlForArticle(currentLessonViewModel.getId())+'/'+
                            currentLessonViewModel.getTitle().trim().toLowerCase(Locale.ROOT)
                                    .replace(" ", "-"));
        }


    }

    /**
     * Formats the id into a fixed article base address; id 42 gives an address ending in
     * /article/42.
     */
    public String createUrlForArticle(int articleId) {
        return String.format("https://app.lessons.example/education/article/%s", articleId);
    }

}
