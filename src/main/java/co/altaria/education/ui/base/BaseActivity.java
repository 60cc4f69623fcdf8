/*
 * Base activity that screens extend for shared setup, fragment navigation, survey launching and
 * dialogs. onCreate injects dependencies and then captures the fragment manager, which
 * onBackPressed and attachFragment both rely on, so those methods need onCreate to have run. Each
 * dialog kind is kept in one field that is closed before it is replaced and again in onDestroy.
 * onResume registers the media receiver and refreshes the test banner, and onPause unregisters the
 * receiver, so the two calls stay paired across the lifecycle.
 */
package co.altaria.education.ui.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.util.UserInterfaceUtil;
import co.altaria.education.util.baseUrl;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mergdata.surveys.api.MergdataSurveys;
import com.mergdata.surveys.api.Theme;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base for the app's screens. It injects prefManager and drives fragment back handling. It shows
 * survey, error and thank-you dialogs, and listens for the "Media download" broadcast from resume
 * until pause.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Can stay null if injection in onCreate throws, which is why displayTestModeBanner checks it.
     */
    @Inject PrefManager prefManager;

    private FragmentManager fragmentManager;
    BottomSheetDialog mediaDownloadDialog;


    private BottomSheetDialog bottomSheetDialog;
    private Dialog thankYouDialog;
    /**
     * One receiver instance is created with the activity and reused for every register and
     * unregister pair.
     */
    BroadcastReceiver mediaDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast replaces the dialog in this field, closing the one before, so the
            // dismiss action always closes the dialog on screen.
            dismiss(mediaDownloadDialog);
            mediaDownloadDialog = UserInterfaceUtil.createActionOutcomePopupDialog(
                    BaseActivity.this,
                    getString(R.string.ag_media_download_is_complete),
                    getString(R.string.done),
                    true, ()->{mediaDownloadDialog.dismiss();});

            mediaDownloadDialog.show();
        }
    };

    static {
        // Runs once when the class loads, before any activity exists, so AppCompat views can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed injection is only printed, so onCreate carries on and prefManager may be left
        // null.
        try {
            AndroidInjection.inject(this);
        }catch (Exception ex){

            ex.printStackTrace();
        }
        fragmentManager = getSupportFragmentManager();
    }



    /**
     * The banner shows only when the stored base URL differs, ignoring case, from the production
     * URL. Layouts without layout_test_mode are left unchanged.
     */
    public void displayTestModeBanner(){

        View bannerView = findViewById(R.id.layout_test_mode);

        if(bannerView!= null){

            if(prefManager != null){

                bannerView.setVisibility(
                        prefManager.getBaseUrl().equalsIgnoreCase(baseUrl.PRODUCTION.getUrl())
                                ? View.GONE
                                : View.VISIBLE);
            }else{
                bannerView.setVisibility(View.GONE);
            }
        }
    }






    @Override
    protected void onDestroy() {
        // Each field holds the one dialog of its kind on screen. They are closed before the
        // activity goes away.
        dismiss(this.bottomSheetDialog);
        dismiss(mediaDownloadDialog);
        dismiss(thankYouDialog);

        super.onDestroy();
    }

    /**
     * Skips null fields and dialogs that are already closed, so callers can pass any of the dialog
     * fields at any time.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one transaction at a time. After attachFragment runs twice, the stack holds one
        // entry: the first back press restores the first fragment and the second one finishes the
        // activity.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    public void attachFragment(View holder, Fragment fragment) {
        // The holder view must have an id, because the fragment is placed into the container with
        // that id.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(holder.getId(), fragment);
        // The first fragment, added when the manager holds none, is kept off the back stack, so
        // pressing back from it finishes the activity instead of leaving an empty holder.
        if (!fragmentManager.getFragments().isEmpty()) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void enableFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void disableFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The window token comes from the given view, so it must be attached to this window; a null
     * view does nothing.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    //for survey
    public void startSurveyForResult(int surveyId, int requestCode, String...params) {

        // A survey id of zero means no linked survey; the user sees an error dialog and no survey
        // starts.
        if(surveyId == 0){

            showErrorBottomDialog(getString(R.string.mde_linked_survey_not_exist));
            return;
        }

        // With no params, the call goes to the two-argument overload, which runs the same zero
        // check again.
        if(params.length == 0){
            startSurveyForResult(surveyId, requestCode);
            return;
        }

        try {

            // Any failure to build or start the survey is only logged, and the user gets no
            // dialog.
            prepareSurvey(surveyId, requestCode)
                    .startSurvey(params /* data for response */);

        }catch (Exception ex){
            Timber.e(ex);
            ex.printStackTrace();
        }
    }

    public void startSurveyForResult(int surveyId, int requestCode){

        if(surveyId == 0){

            showErrorBottomDialog(getString(R.string.mde_linked_survey_not_exist));
            return;
        }
        try {

            prepareSurvey(surveyId, requestCode).startSurvey();

        }catch (Exception ex){
            Timber.e(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Builds a survey client bound to this activity with the given id and request code, no
     * reference survey and preview off. Callers must catch the Exception it declares.
     */
    private MergdataSurveys prepareSurvey(int surveyId, int requestCode) throws Exception {

        MergdataSurveys mergdataSurveys = new MergdataSurveys();
        mergdataSurveys.with(this)
                .setSurveyId(surveyId)
                .setReferenceSurveyId(0 /* send zero if no reference survey is needed */)
                .setRequestCode(requestCode)
                .setShowPreview(false)
                .setHexColorCode("#ff0000")
                .setIntColorCode(Theme.INSYT_APP_THEME)
                .setRootFolder("MERGDATA"); /* name to be used when creating local storage folder */

        return mergdataSurveys;
    }


    // End - survey...


    public void showThankYouDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.layout_thank_you, null);

        this.thankYouDialog = UserInterfaceUtil
                .createFullScreenClosableDialog(this, rootView);

        View backToHome = rootView.findViewById(R.id.btn_back_to_home);
        // Closes the dialog through the field, which onDestroy also uses to close it.
        backToHome.setOnClickListener(v -> thankYouDialog.dismiss());
        this.thankYouDialog.show();
    }

    public void showErrorBottomDialog(String errorMsg){

        // This field is shared with showNetworkErrorDialog. Each call closes the dialog it held
        // before replacing it.
        dismiss(this.bottomSheetDialog);
        this.bottomSheetDialog = UserInterfaceUtil
                .createActionOutcomePopupDialog(this,
                        errorMsg,
                        getString(android.R.string.ok),
                        false,() -> {bottomSheetDialog.dismiss();});

        this.bottomSheetDialog.show();


    }

    /**
     * Uses the same field as showErrorBottomDialog, so only the latest of the two dialogs is kept
     * and the earlier one is closed first.
     */
    public void showNetworkErrorDialog(){
        dismiss(this.bottomSheetDialog);
        this.bottomSheetDialog = UserInterfaceUtil
                .createNoInternetDialog(this, ()->{
                    bottomSheetDialog.dismiss();
                });

        this.bottomSheetDialog.show();
    }




	
	@Override
    protected void onResume() {
        super.onResume();
        try {
            // Listens only for the "Media download" action. Registration errors are printed rather
            // than thrown.
            registerReceiver(mediaDownloadReceiver, new IntentFilter("Media download"));
        }  catch (Exception ex){
            ex.printStackTrace();
        }

        // Runs on every resume, so a base URL changed on another screen shows up on return.
        displayTestModeBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Throws if the receiver is not registered, for example when registration failed in
            // onResume; the catch keeps onPause from crashing.
            unregisterReceiver(mediaDownloadReceiver);
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }




}
