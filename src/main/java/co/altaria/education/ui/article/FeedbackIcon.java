/*
 * Holds one feedback choice: a fixed name, rating value and two icon resource ids, plus a mutable
 * selected flag that tells which of the two icons applies.
 */
package co.altaria.education.ui.article;

/**
 * One choice of the feedback dialog: its name, rating value and the icons for both states.
 */
public class FeedbackIcon {

    private final String name;
    private final int value;
    private final int defaultIcon;
    private final int selectedIcon;
    /**
     * The only mutable field. It starts false and changes only through setSelected.
     */
    private boolean selected;

    public FeedbackIcon(String name, int value, int defaultIcon, int selectedIcon) {
        this.name = name;
        this.value = value;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
