package co.altaria.education.util;

import android.content.Context;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.model.ClimateRecommendation;
import co.altaria.education.ui.article.Recommendation;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the climate recommendations for the saved climate zone and adaptation level, and names
 * zones and levels. Ids start at 1; -1 is an unknown zone, which matches every zone. A saved
 * level below 1 counts as the first level, as the screens show it.
 */
public class ClimateZoneUtil {

    private final Context context;
    private final PrefManager prefManager;

    public ClimateZoneUtil(Context context, PrefManager prefManager) {
        this.context = context;
        this.prefManager = prefManager;
    }

    /**
     * Null input gives an empty list; otherwise matches keep their input order. A null zone or
     * level on a recommendation matches any saved value, and a recommendation without text is
     * skipped.
     */
    public List<Recommendation> getRecommendationList(List<ClimateRecommendation> climateRecommendations) {
        List<Recommendation> recommendations = new ArrayList<>();
        if (climateRecommendations == null) {
            return recommendations;
        }
        int zone = prefManager.getClimateImpactZone();
        int level = Math.max(prefManager.getAdaptationLevel(), 1);
        for (ClimateRecommendation climateRecommendation : climateRecommendations) {
            Integer recommendationZone = climateRecommendation.getArticleClimateZoneId();
            Integer recommendationLevel = climateRecommendation.getArticleAdaptationLevelId();
            // For example, with saved zone 2 and saved level 0 read as 1, a zone 3 recommendation
            // is dropped, one with no zone and level 1 is kept, and one for zone 2 level 2 is
            // dropped. Comparing Integer with int unboxes, so ids match by value.
            boolean zoneMatches = zone == -1 || recommendationZone == null || recommendationZone == zone;
            boolean levelMatches = recommendationLevel == null || recommendationLevel == level;
            if (zoneMatches && levelMatches && climateRecommendation.getText() != null) {
                recommendations.add(new Recommendation(climateRecommendation.getText()));
            }
        }
        return recommendations;
    }

    public String getClimateZoneById(int id) {
        return getName(R.array.climate_zones, id);
    }

    public String getAdaptationLevelById(int id) {
        return getName(R.array.adaptation_levels, id);
    }

    private String getName(int arrayId, int id) {
        String[] names = context.getResources().getStringArray(arrayId);
        // Ids map to array positions one below them: 1 gives the first name, while 0, negatives
        // and ids past the end give "".
        return id >= 1 && id <= names.length ? names[id - 1] : "";
    }
}
