/*
 * Immutable pair of a language's display text and a selected flag, both fixed at construction.
 */
package co.altaria.education.model;

public class Language {

    private final String text;
    private final boolean selected;

    public Language(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }
}
