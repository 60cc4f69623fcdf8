package co.altaria.education.util;

import android.content.Context;

import co.altaria.education.R;
import co.altaria.education.data.local.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HelperUtil {

    /** Title of the oldest category, or "" when there is none. */
    public static String getFirstOrderedByDate(List<Category> categories) {
        if (categories == null || categories.isEmpty()) {
            return "";
        }
        List<Category> sorted = new ArrayList<>(categories);
        Collections.sort(sorted, new ModuleCourseCategoryComparator());
        return sorted.get(0).getTitle();
    }

    /** Course duration in minutes as "2 h", "45 min" or "1 h 30 min". */
    public static String calculateCourseDurationTime(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + " min";
        }
        return rest == 0 ? hours + " h" : hours + " h " + rest + " min";
    }

    /** Playback time as "m:ss". */
    public static String getFormattedDuration(Context context, long millis) {
        long seconds = millis / 1000;
        return context.getString(R.string.duration_format, seconds / 60, seconds % 60);
    }
}
