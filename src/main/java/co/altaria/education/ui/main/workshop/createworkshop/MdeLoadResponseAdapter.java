/*
 * Lists Facilitator rows, each with main and sub text, an optional image and a checkbox, and
 * records which rows the user ticks. Ticking a box, or tapping the row around it, sets the item's
 * selected flag. It then runs single-select or multi-select handling, chosen in the constructor.
 * Both keep selectedItems, which callers read through getSelectedItems. Single-select also keeps
 * the last ticked CheckBox in prevCheck so it can untick it when another row is ticked.
 */
package co.altaria.education.ui.main.workshop.createworkshop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.altaria.education.R;

import com.mergdata.surveys.MergdataApplication;
import com.mergdata.surveys.model.Facilitator;

import java.util.ArrayList;
import java.util.List;

public class MdeLoadResponseAdapter extends BaseAdapter {

    Context context;
    ArrayList<Facilitator> items;
    LayoutInflater inflater;
    boolean isFacilitator;
    boolean isMultiSelect;
    ArrayList<Facilitator> selectedItems;
    private CheckBox prevCheck;
    MergdataApplication application;

    /**
     *      CheckBox section
     *      Select/Unselect value
     *  Multi Select/Single Select mechanism
     *  Store checked items in ArrayList
     *  Get and return selected items
     */


    public MdeLoadResponseAdapter(Activity activity, ArrayList<Facilitator> items, boolean isFacilitator,boolean isMultiSelect) {
        this.context = activity;
        application = new MergdataApplication();
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isFacilitator = isFacilitator;
        this.isMultiSelect = isMultiSelect;
        selectedItems = new ArrayList<>();
    }

    /**
     * Empties and refills the list object given to the constructor, then redraws; selectedItems is
     * left untouched.
     */
    public void updateList(List<Facilitator> newFacilitators){
        items.clear();
        items.addAll(newFacilitators);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the respondent id, not the position.
        return items.get(i).getRespondentId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is not reused, so the checked
        // state and listeners are set up anew each time.
        view = inflater.inflate(R.layout.mde_item_load_response_with_image, null);

        Facilitator currentFacilitator = (Facilitator) getItem(position);
        TextView textViewRespondentDetails = view.findViewById(R.id.main_response);
        TextView textViewRespondentCounty = view.findViewById(R.id.sub_response);
        ImageView facilitatorImage = view.findViewById(co.altaria.agrilien.R.id.image_view);
        CheckBox checkBoxItem = view.findViewById(R.id.cbCheckBoxRow);
        RelativeLayout firstLayout = view.findViewById(R.id.cbCheckBoxRowParent);

        textViewRespondentDetails.setText(currentFacilitator.getMainData());
        textViewRespondentCounty.setText(currentFacilitator.getSubData());

        // Only non-facilitator lists hide the image; facilitator lists keep the layout's own
        // visibility.
        if(!isFacilitator) {
            facilitatorImage.setVisibility(View.GONE);
        }

        if(isMultiSelect)
            checkBoxItem.setButtonDrawable(R.drawable.mde_custom_check_box_button_square);
        else
            checkBoxItem.setButtonDrawable(R.drawable.mde_custom_checkbox_button);

        //verify if the item is selected (when selection is back)
        if(currentFacilitator.isSelected() || selectedItems.contains(currentFacilitator))
            checkBoxItem.setChecked(true);

        // This listener is set after the restore above, so re-checking an already selected row
        // does not run it.
        checkBoxItem.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            currentFacilitator.setSelected(isChecked);

            if(isMultiSelect)
                handleMultiSelect(checkBoxItem,currentFacilitator);
            else
                handleSingleSelect(checkBoxItem, currentFacilitator);
        });

        // Tapping anywhere on the row flips the box, which runs the listener above just as a
        // direct tap would.
        firstLayout.setOnClickListener(view1 -> checkBoxItem.setChecked(!checkBoxItem.isChecked()));

        return view;
    }

    /**
     * Trace: ticking A with nothing before stores A in prevCheck and adds it. Ticking B unticks A,
     * which runs A's listener and this method again while prevCheck is still A, clearing the list.
     * Back here prevCheck becomes B, the list is cleared and B is added, leaving only B. Unticking
     * B leaves the list empty.
     */
    private void handleSingleSelect(CheckBox checkBoxItem,Facilitator currentFacilitator){
        if(prevCheck == null){
            prevCheck = checkBoxItem;
            selectedItems.add(currentFacilitator);
            currentFacilitator.setSelected(true);
        }
        else{
            prevCheck.setChecked(false);
            prevCheck = checkBoxItem;
            selectedItems.clear();
            if(checkBoxItem.isChecked()){
                selectedItems.add(currentFacilitator);
            }
        }
    }

    private void handleMultiSelect(CheckBox checkBoxItem,Facilitator currentFacilitator) {
        // Adds the item when its box is ticked and it is not yet stored; every other case removes
        // it, which covers unticking.
        if (!selectedItems.contains(currentFacilitator)
                && checkBoxItem.isChecked()) {
            selectedItems.add(currentFacilitator);
        } else selectedItems.remove(currentFacilitator);
    }

    /**
     * Returns the live list, so later ticks show up in it.
     */
    public ArrayList<Facilitator> getSelectedItems(){
        return selectedItems;
    }
}
