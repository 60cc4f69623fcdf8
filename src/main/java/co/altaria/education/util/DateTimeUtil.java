/*
 * Turns stored date-time text into display text in the device's default locale.
 */
package co.altaria.education.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class DateTimeUtil {

    /** Formats an ISO-8601 date-time as stored (offset optional); null gives "". */
    public static String format(String createdAt, String pattern) {
        if (createdAt == null) {
            return "";
        }
        // An offset, if present, is dropped without converting to the device's zone; text without
        // a time part or in another format throws DateTimeParseException.
        LocalDateTime dateTime = LocalDateTime.from(DateTimeFormatter.ISO_DATE_TIME.parse(createdAt));
        return dateTime.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }
}
