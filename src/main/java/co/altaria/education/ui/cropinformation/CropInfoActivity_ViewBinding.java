/*
 * Fills CropInfoActivity's view fields by finding each id under a root view and casting it to the
 * field's type, and clears them again on unbind. Each lookup is required: a missing view or a view
 * of the wrong type makes findRequiredViewAsType throw, naming the quoted field in its message.
 */
package co.altaria.education.ui.cropinformation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.altaria.education.R;

import com.google.android.material.chip.ChipGroup;

public class CropInfoActivity_ViewBinding implements Unbinder {

    private CropInfoActivity target;

    public CropInfoActivity_ViewBinding(CropInfoActivity target) {
        // The decor view is used as the root, so this constructor works only after the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public CropInfoActivity_ViewBinding(CropInfoActivity target, View source) {

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.cropInfoLayout = Utils.findRequiredViewAsType(source,
                R.id.linear_layout_crop_info,
                "field 'cropInfoLayout'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.cropInfoRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view_crop_info,
                "field 'cropInfoRecyclerView'", RecyclerView.class);
        target.selectedCropInfoChipGroup = Utils.findRequiredViewAsType(source,
                R.id.chip_selected_crop_info,
                "field 'selectedCropInfoChipGroup'", ChipGroup.class);
        target.proceedBtn = Utils.findRequiredViewAsType(source,
                co.altaria.agrilien.R.id.btn_proceed,
                "field 'proceedBtn'", Button.class);
    }

    @Override
    public void unbind() {

        CropInfoActivity target = this.target;
        // A second unbind finds target already null and throws, so unbinding happens at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first keeps the binding from holding on to the activity.
        this.target = null;

        target.toolbar = null;
        target.cropInfoLayout = null;
        target.swipeRefreshLayout = null;
        target.cropInfoRecyclerView = null;
        target.selectedCropInfoChipGroup = null;
        target.proceedBtn = null;
    }
}
