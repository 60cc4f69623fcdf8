/*
 * Immutable title and link pair; NewsRepository fills both from an RSS item's text, empty when a
 * tag is absent.
 */
package co.altaria.education.model;

/** One item of the news feed. */
public class NewsItem {

    private final String title;
    private final String link;

    public NewsItem(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
