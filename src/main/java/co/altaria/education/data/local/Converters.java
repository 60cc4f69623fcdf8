/*
 * Room type converters that turn list fields into JSON text through one shared Gson, and
 * LocalDateTime into text and back, so each entity keeps these values in single columns.
 */
package co.altaria.education.data.local;

import androidx.room.TypeConverter;

import co.altaria.education.model.ClimateRecommendation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.util.List;

/** Lists are stored as JSON text, date-times as ISO-8601 text. */
public class Converters {

    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromIntegers(List<Integer> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static List<Integer> toIntegers(String json) {
        // The anonymous TypeToken keeps the element type that erasure would lose, so Gson builds
        // Integer elements instead of its default doubles.
        return GSON.fromJson(json, new TypeToken<List<Integer>>() { }.getType());
    }

    @TypeConverter
    public static String fromStrings(List<String> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static List<String> toStrings(String json) {
        return GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    @TypeConverter
    public static String fromRecommendations(List<ClimateRecommendation> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static List<ClimateRecommendation> toRecommendations(String json) {
        return GSON.fromJson(json, new TypeToken<List<ClimateRecommendation>>() { }.getType());
    }

    @TypeConverter
    public static String fromDateTime(LocalDateTime dateTime) {
        // Null passes through in both directions; toString writes ISO-8601 form, and
        // LocalDateTime.parse reads exactly that back and throws DateTimeParseException on any
        // other text.
        return dateTime == null ? null : dateTime.toString();
    }

    @TypeConverter
    public static LocalDateTime toDateTime(String text) {
        return text == null ? null : LocalDateTime.parse(text);
    }
}
