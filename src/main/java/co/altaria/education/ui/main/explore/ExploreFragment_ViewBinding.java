/*
 * Wires the explore fragment's view fields to views in its inflated layout. The constructor looks
 * up each id in the source view and stores the view on the target, and unbind nulls the same
 * fields. Each binding can be unbound only once.
 */
package co.altaria.education.ui.main.explore;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

/**
 * Binds the fragment's view fields from its root view, and unbind clears them again.
 */
public class ExploreFragment_ViewBinding implements Unbinder {

  private ExploreFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * quoted field name appears in that error. A layout change that drops or retypes one of these
   * views therefore fails here rather than on first use.
   */
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.text_view_greeting, "field 'greetingTextView'", TextView.class);
    target.categoriesLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_categories, "field 'categoriesLayout'", LinearLayout.class);
    target.latestArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_latest_articles, "field 'latestArticlesRecyclerView'", RecyclerView.class);
    target.articlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_articles, "field 'articlesRecyclerView'", RecyclerView.class);
    target.weatherTextView = Utils.findRequiredViewAsType(source, R.id.text_view_weather, "field 'weatherTextView'", TextView.class);
    target.chooseCropsButton = Utils.findRequiredViewAsType(source, R.id.btn_choose_crops, "field 'chooseCropsButton'", Button.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_news, "field 'newsLayout'", LinearLayout.class);
    target.courseCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_course_categories, "field 'courseCategoriesRecyclerView'", RecyclerView.class);
    target.coursesLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_courses, "field 'coursesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added above needs a matching
    // line here.
    target.swipeRefreshLayout = null;
    target.greetingTextView = null;
    target.categoriesLayout = null;
    target.latestArticlesRecyclerView = null;
    target.articlesRecyclerView = null;
    target.weatherTextView = null;
    target.chooseCropsButton = null;
    target.newsLayout = null;
    target.courseCategoriesRecyclerView = null;
    target.coursesLayout = null;
  }
}
