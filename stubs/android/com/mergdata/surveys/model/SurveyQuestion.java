// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): one stored question, read from JSON.
package com.mergdata.surveys.model;

import java.util.List;

public class SurveyQuestion {
    private String question;
    private List<String> choices;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public List<String> getChoices() {
        return choices;
    }

    public String getAnswer() {
        return answer;
    }
}
