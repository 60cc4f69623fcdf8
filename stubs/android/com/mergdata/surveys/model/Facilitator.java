// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): a respondent row listed by the workshop screens.
package com.mergdata.surveys.model;

public class Facilitator {
    private final int respondentId;
    private final String mainData;
    private final String subData;
    private boolean selected;

    public Facilitator(int respondentId, String mainData, String subData) {
        this.respondentId = respondentId;
        this.mainData = mainData;
        this.subData = subData;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public String getMainData() {
        return mainData;
    }

    public String getSubData() {
        return subData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
