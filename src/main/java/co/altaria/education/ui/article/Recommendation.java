package co.altaria.education.ui.article;

/**
 * A climate recommendation as shown in a list row.
 */
public class Recommendation {

    public final String text;

    public Recommendation(String text) {
        this.text = text;
    }
}
