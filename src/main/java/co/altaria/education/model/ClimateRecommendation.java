package co.altaria.education.model;

/** An article's advice for one climate zone and adaptation level (null ids: any). */
public class ClimateRecommendation {

    private Integer articleClimateZoneId;
    private Integer articleAdaptationLevelId;
    private String text;

    public Integer getArticleClimateZoneId() {
        return articleClimateZoneId;
    }

    public Integer getArticleAdaptationLevelId() {
        return articleAdaptationLevelId;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
