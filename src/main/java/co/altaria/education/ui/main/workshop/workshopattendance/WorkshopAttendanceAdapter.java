/*
 * Shows workshop attendees in a RecyclerView with name, phone, a picture or letter icon and a card
 * icon, and lets a text search narrow them. Two lists are held: viewModels is the full set filled
 * by refill, and filteredViewModels is what every bind and the item count read. The filter swaps
 * filteredViewModels for the matched list and redraws, and refill points it back at the full list.
 * A long press on a row hands its view model to the Callback given at construction.
 */
package co.altaria.education.ui.main.workshop.workshopattendance;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.util.FilterFarmerUtil;
import co.altaria.education.util.UserInterfaceUtil;

import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.mergdata.surveys.MergdataApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class WorkshopAttendanceAdapter extends RecyclerView.Adapter<WorkshopAttendanceAdapter.AttendanceViewHolder> implements Filterable {

    /**
     * Full attendee list; this object is only cleared and refilled, never replaced.
     */
    private List<AttendanceViewModel> viewModels;

    /**
     * List that binding and getItemCount read; it starts as the same object as viewModels and is
     * that object again after refill or an empty search.
     */
    private List<AttendanceViewModel> filteredViewModels;

    private Context context;

    private MergdataApplication mergdataApplication;
    private Callback callback;

    private Typeface typeface;

    FilterFarmerUtil filterFarmerUtil = new FilterFarmerUtil();

    public WorkshopAttendanceAdapter(Context context,
                                     Callback callback) {

        this.context = context;
        this.callback = callback;

        viewModels = new ArrayList<>();
        filteredViewModels = viewModels;

        mergdataApplication = new MergdataApplication();

        // The typeface is loaded from assets once here and reused for every letter icon.
        typeface = Typeface.createFromAsset(context.getAssets(), "poppins_medium.ttf");
    }

    public void refill(List<AttendanceViewModel> viewModels) {

        this.viewModels.clear();
        // Clearing both covers a separate filtered list; when it is the same object as viewModels
        // the second clear finds nothing left.
        filteredViewModels.clear();
        this.viewModels.addAll(viewModels);
        // Pointing back at the full list drops any active search, so new data shows unfiltered.
        filteredViewModels = this.viewModels;

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty search restores the full list. Anything else is matched by
                // FilterFarmerUtil.
                // This runs off the main thread, so the shown list changes only in publishResults.
                String searchValue = constraint.toString();
                List<AttendanceViewModel> filtered;

                if (searchValue.isEmpty()) {
                    filtered = viewModels;
                } else {

                    filtered = filterFarmerUtil.filterFarmers(viewModels, searchValue);
                }

                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; the cast holds because performFiltering only puts a
                // List of view models here.
                filteredViewModels = (List<AttendanceViewModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_attendance, parent, false);

        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {

        AttendanceViewModel viewModel = filteredViewModels.get(position);

        holder.farmerNameTextView.setText(viewModel.getFarmerName());

        // A null phone becomes empty so the trim check below hides the field; blank text such as "
        // " is hidden too.
        String farmerPhoneNumber = viewModel.getPhoneNumber() == null ? "" : viewModel.getPhoneNumber();

        if (farmerPhoneNumber.trim().isEmpty()) {
            holder.phoneNumberTextView.setVisibility(View.GONE);
        } else {
            holder.phoneNumberTextView.setVisibility(View.VISIBLE);
            holder.phoneNumberTextView.setText(farmerPhoneNumber);
        }

        // StringUtils.isNotEmpty is false for both null and "", which fall back to the letter
        // icon.
        boolean farmerImageIsAvailable = StringUtils.isNotEmpty(viewModel.getFarmerImage());

        if (farmerImageIsAvailable) {

            holder.profileImageCircleImageView.setVisibility(View.VISIBLE);
            holder.materialLetterIcon.setVisibility(View.INVISIBLE);

            displayFarmerImage(holder, viewModel);

        } else {
            displayMaterialLetterIcon(holder, viewModel);
        }

        // Returning true from the long-click listener consumes the press, so no ordinary click
        // follows it.
        holder.attendeeLayout.setLongClickable(true);

        holder.attendeeLayout.setOnLongClickListener(v -> {
            callback.onAttendeeSelected(viewModel);

            return true;
        });

        // The card icon is shown when a card number is present and hidden otherwise.
        if (viewModel.getCardNumber() != null && !viewModel.getCardNumber().isEmpty()) {
            holder.creditCardImage.setVisibility(View.VISIBLE);
        } else {
            holder.creditCardImage.setVisibility(View.GONE);
        }
    }

    private void displayFarmerImage(AttendanceViewHolder holder, AttendanceViewModel viewModel) {
        // Strips array brackets and quotes, so ["a.jpg"] becomes a.jpg. The stripped value is
        // written back, so a later bind of the same model finds nothing to strip.
        viewModel.setFarmerImage(viewModel.getFarmerImage().replace("[\"", "")
                .replace("\"]", ""));

        boolean farmerImageLoaded;

        // A respondent context of 1 picks the loader that takes a Context; any other value uses
        // the local loader.
        if (viewModel.getRespondentContext() == 1) {

            farmerImageLoaded = UserInterfaceUtil.setImageWithPicasso(viewModel.getFarmerImage(),
                    holder.profileImageCircleImageView,
                    holder.itemView.getContext(), picassoCallback(holder, viewModel));

        } else {

            farmerImageLoaded = UserInterfaceUtil.setLocalImageWithPicasso(viewModel.getFarmerImage(),
                    holder.profileImageCircleImageView,
                    picassoCallback(holder, viewModel));
        }

        // When the loader reports false the letter icon is shown at once; a load that fails later
        // reaches the same icon through onError below.
        if (!farmerImageLoaded) {
            displayMaterialLetterIcon(holder, viewModel);
        }
    }

    /**
     * Success needs no work here; on error the failure is logged and the row switches to the
     * letter icon.
     */
    private com.squareup.picasso.Callback picassoCallback(AttendanceViewHolder holder, AttendanceViewModel viewModel) {
        return new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                Timber.e(e);
                e.printStackTrace();
                displayMaterialLetterIcon(holder, viewModel);
            }
        };
    }

    /**
     * Hides the photo view and shows the letter icon built from the farmer name in the loaded
     * typeface. The shape colour is drawn again on each call, so a row can change colour when
     * rebound.
     */
    private void displayMaterialLetterIcon(AttendanceViewHolder holder, AttendanceViewModel viewModel) {
        holder.profileImageCircleImageView.setVisibility(View.INVISIBLE);
        holder.materialLetterIcon.setVisibility(View.VISIBLE);
        holder.materialLetterIcon.setLetter(viewModel.getFarmerName());
        holder.materialLetterIcon.setLetterTypeface(typeface);

        holder.materialLetterIcon.setShapeColor(UserInterfaceUtil.generateRandomColor());
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so positions passed to onBindViewHolder index
        // filteredViewModels.
        return filteredViewModels.size();
    }

    /**
     * ButterKnife fills the annotated fields from itemView in the constructor, so they are set
     * before any bind.
     */
    static class AttendanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout_attendant)
        RelativeLayout attendeeLayout;

        @BindView(R.id.circle_image_profile_image)
        CircleImageView profileImageCircleImageView;

        @BindView(R.id.circle_image_profile_letter_icon)
        MaterialLetterIcon materialLetterIcon;

        @BindView(R.id.text_view_farmer_name)
        TextView farmerNameTextView;

        @BindView(R.id.text_view_phone_number)
        TextView phoneNumberTextView;

        @BindView(R.id.creditCardImage)
        ImageView creditCardImage;

        AttendanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the view model of a long-pressed attendee row.
     */
    public interface Callback {
        void onAttendeeSelected(AttendanceViewModel viewModel);
    }
}
