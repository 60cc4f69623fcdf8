/*
 * Shows a pull-to-refresh list of crops, lets the user pick some, and hands the picks to the
 * presenter when the proceed button is tapped. onCreate injects dependencies, binds views,
 * attaches this activity to the presenter and asks it to load crops. The presenter answers through
 * the contract methods below: showCrops, the error methods, the progress spinner toggles and
 * navigateToWeather. cropInfoAdapter exists only once showCrops has run, so the proceed button
 * does nothing before that. bottomSheetDialog holds the latest error popup and is dismissed in
 * onDestroy.
 */
package co.altaria.education.ui.cropinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.altaria.education.R;
import co.altaria.education.model.Crop;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.ui.cropinformation.weather.WeatherActivity;
import co.altaria.education.util.MediaUtil;
import co.altaria.education.util.UserInterfaceUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.ChipGroup;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class CropInfoActivity extends BaseActivity implements CropInfoContract.View, View.OnClickListener {

    @Inject
    CropInfoPresenter presenter;
    @Inject
    MediaUtil mediaUtil;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linear_layout_crop_info)
    LinearLayout cropInfoLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_crop_info)
    RecyclerView cropInfoRecyclerView;
    @BindView(R.id.chip_selected_crop_info)
    ChipGroup selectedCropInfoChipGroup;
    @BindView(co.altaria.agrilien.R.id.btn_proceed)
    Button proceedBtn;

    private CropInfoAdapter cropInfoAdapter;
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView and loadCrops below, which use the injected
        // presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_crop_information);

        // Binding looks views up in the window's decor view, so it has to follow setContentView.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Clearing the title hides the default label; the up arrow enabled next is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        proceedBtn.setOnClickListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_dashed));

        cropInfoRecyclerView.addItemDecoration(dividerItemDecoration);
        cropInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // A pull gesture only asks the presenter to refresh; the spinner itself is driven by
        // showProgress and hideProgress.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());

        // The view is attached before loadCrops so the presenter has somewhere to deliver results.
        presenter.attachView(this);
        presenter.loadCrops();
    }

    @Override
    protected void onDestroy() {

        // An open error popup is closed so its window does not outlive the activity.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Returning false lets unhandled menu items fall through to default handling.
        return false;
    }

    private void showError(String message) {

        // The field is replaced on each call, and the OK lambda reads the field when clicked, so
        // it dismisses the most recently shown popup.
        bottomSheetDialog = UserInterfaceUtil.createActionOutcomePopupDialog(this,
                message,
                getString(android.R.string.ok),
                false,
                () -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    @Override
    public void showCrops(List<Crop> crops) {

        // Each call builds a fresh adapter, discarding any earlier selection. The callback
        // receives the whole current selection, so the chip group is cleared and rebuilt: choosing
        // a third crop yields a list of three and three chips.
        cropInfoAdapter = new CropInfoAdapter(this, mediaUtil, crops, cropList -> {

            selectedCropInfoChipGroup.removeAllViews();
            for (Crop crop : cropList) {

                // With a null parent the inflated chip's root layout parameters are not applied;
                // the chip group supplies its own.
                View chip = LayoutInflater.from(this).inflate(R.layout.item_crop_info_selected, null);
                TextView chipTextView = chip.findViewById(co.altaria.agrilien.R.id.text_view_crop_name);
                chipTextView.setText(crop.getName());

                selectedCropInfoChipGroup.addView(chip);
            }
        });

        cropInfoRecyclerView.setAdapter(cropInfoAdapter);
        cropInfoLayout.setVisibility(View.VISIBLE);
        proceedBtn.setEnabled(true);
    }

    @Override
    public void showLoadingCropsError() {
        showErrorBottomDialog(getString(R.string.crops_loading_error));
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNoCropSelectedError() {
        showError(getString(R.string.mde_no_crop_selected_error));
    }

    @Override
    public void showCropSelectionLimitError() {
        showError(getString(R.string.mde_crop_selection_limit_error));
    }

    @Override
    public void showNoNetworkAvailableError() {
        showNetworkErrorDialog();
    }

    @Override
    public void navigateToWeather() {
        Intent intent = new Intent(this, WeatherActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the activity, so the clicked view is matched by identity.
        if (v == proceedBtn) {
            // A tap before showCrops has built an adapter is ignored.
            if (cropInfoAdapter != null) {
                presenter.getWeatherInfoForCrops(cropInfoAdapter.getCurrentlySelectedCrops());
            }
        }
    }
}
