/*
 * RecyclerView adapter that lists course categories. refill copies the given models into the
 * adapter's own list and redraws every row. Each bound row shows the title and course count, takes
 * one of four icons chosen by its position, and sends a click on its layout to the Callback with
 * that row's model. Holders get their views when ButterKnife binds them in the constructor.
 */
package co.altaria.education.ui.course.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.ui.course.CourseCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.CourseCategoryViewHolder> {

    public interface Callback {
        void onCategoryClicked(CourseCategoryViewModel category);
    }
    private final Context context;
    private final Callback callback;
    /**
     * Owned by the adapter: refill copies the elements in, so later changes to the caller's list
     * do not reach the rows until the next refill.
     */
    private final List<CourseCategoryViewModel> courseCategoryViewModels;
    public   CourseCategoryAdapter(Context context, Callback callback){
       this.context = context;
       this.callback = callback;
       this.courseCategoryViewModels = new ArrayList<>();
    }

    @Override
    public CourseCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_course_category, parent, false);

        return new CourseCategoryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CourseCategoryViewHolder holder, int position) {

        CourseCategoryViewModel category = this.courseCategoryViewModels.get(position);
        holder.courseCategoryNameTextView.setText(category.getTitle());

        // Turned into a String so setText shows the number instead of reading the int as a string
        // resource id.
        holder.courseCountTextView.setText(String.valueOf(category.getCourseCount()));

        // (position+1)%4 cycles 1, 2, 3, 0. Position 0 gets icon two, position 3 gets icon one,
        // and position 4 gets icon two again.
        holder.icon.setImageResource(getIcon((position+1) %4));

        // The listener captures this row's model, and rebinding a recycled holder replaces it, so
        // a click always reports the category currently shown.
        holder.courseCategoryLayout.setOnClickListener(v -> callback.onCategoryClicked(category));
    }


    /**
     * An empty list leaves zero rows; a null list makes addAll throw after the old rows are
     * already cleared.
     */
    public void refill(List<CourseCategoryViewModel> courseCategoryViewModels){
        this.courseCategoryViewModels.clear();
        this.courseCategoryViewModels.addAll(courseCategoryViewModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.courseCategoryViewModels.size();
    }

    static class CourseCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Two ids come from co.altaria.agrilien.R instead of this app's R. The binding class
         * uses the same ids.
         */
        @BindView(co.altaria.agrilien.R.id.text_view_course_category_name)
        TextView courseCategoryNameTextView;
        @BindView(co.altaria.agrilien.R.id.text_view_course_count)
        TextView courseCountTextView;
        @BindView(R.id.image_view_course_category)
        ImageView icon;
        @BindView(R.id.cl_course_category)
        RelativeLayout courseCategoryLayout;
        public CourseCategoryViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain all four bound ids, or binding throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Any value other than 1 to 3, including 0, falls back to icon one.
     */
    private int getIcon(int val) {
        switch (val) {
            case 1:
                return R.drawable.ic_course_category_two;
            case 2:
                return R.drawable.ic_course_category_three;
            case 3:
                return R.drawable.ic_course_category_four;
            default:
                return R.drawable.ic_course_category_one;
        }
    }


}
