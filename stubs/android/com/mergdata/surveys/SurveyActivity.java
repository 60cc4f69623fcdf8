// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): a plain survey screen that shows the
// stored questions with their choices and returns how many were answered right and how many there were.
package com.mergdata.surveys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mergdata.surveys.api.MergdataDatabase;
import com.mergdata.surveys.model.SurveyQuestion;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends Activity {

    public static final String EXTRA_SURVEY_ID = "survey_id";
    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final String EXTRA_ROOT_FOLDER = "root_folder";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_CORRECT_ANSWER_COUNT = "correct_answer_count";
    public static final String EXTRA_TOTAL_QUESTION_COUNT = "total_question_count";

    private final List<RadioGroup> answerGroups = new ArrayList<>();
    private List<SurveyQuestion> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String rootFolder = intent.getStringExtra(EXTRA_ROOT_FOLDER);
        questions = new MergdataDatabase(this,
                rootFolder == null ? MergdataDatabase.DEFAULT_ROOT_FOLDER : rootFolder)
                .getSurveyQuestions(intent.getIntExtra(EXTRA_SURVEY_ID, 0));
        if (questions.isEmpty()) {
            // A survey this stand-in does not hold comes back cancelled.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        for (SurveyQuestion question : questions) {
            TextView questionView = new TextView(this);
            questionView.setText(question.getQuestion());
            content.addView(questionView);

            RadioGroup group = new RadioGroup(this);
            if (question.getChoices() != null) {
                for (String choice : question.getChoices()) {
                    RadioButton button = new RadioButton(this);
                    button.setText(choice);
                    group.addView(button);
                }
            }
            answerGroups.add(group);
            content.addView(group);
        }

        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit());
        content.addView(submit);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private void submit() {
        int correct = 0;
        for (int i = 0; i < questions.size(); i++) {
            RadioGroup group = answerGroups.get(i);
            RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null && checked.getText().toString().equals(questions.get(i).getAnswer())) {
                correct++;
            }
        }
        Intent result = new Intent()
                .putExtra(EXTRA_CORRECT_ANSWER_COUNT, correct)
                .putExtra(EXTRA_TOTAL_QUESTION_COUNT, questions.size())
                .putExtra(EXTRA_DATA, getIntent().getStringArrayExtra(EXTRA_DATA));
        setResult(RESULT_OK, result);
        finish();
    }
}
