// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): starts the stand-in survey screen for a result.
package com.mergdata.surveys.api;

import android.app.Activity;
import android.content.Intent;

import com.mergdata.surveys.SurveyActivity;

public class MergdataSurveys {

    private Activity activity;
    private int surveyId;
    private int requestCode;
    private String rootFolder = MergdataDatabase.DEFAULT_ROOT_FOLDER;

    public MergdataSurveys with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MergdataSurveys setSurveyId(int surveyId) {
        this.surveyId = surveyId;
        return this;
    }

    public MergdataSurveys setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MergdataSurveys setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
        return this;
    }

    // The stand-in's plain screen has no reference survey, preview or theming: these only keep the chain.
    public MergdataSurveys setReferenceSurveyId(int referenceSurveyId) {
        return this;
    }

    public MergdataSurveys setShowPreview(boolean showPreview) {
        return this;
    }

    public MergdataSurveys setHexColorCode(String hexColorCode) {
        return this;
    }

    public MergdataSurveys setIntColorCode(int intColorCode) {
        return this;
    }

    public void startSurvey(String... data) {
        Intent intent = new Intent(activity, SurveyActivity.class)
                .putExtra(SurveyActivity.EXTRA_SURVEY_ID, surveyId)
                .putExtra(SurveyActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(SurveyActivity.EXTRA_ROOT_FOLDER, rootFolder)
                .putExtra(SurveyActivity.EXTRA_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }
}
