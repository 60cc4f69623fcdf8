/*
 * Holds the immutable values for one course category row. The parent category id and the completed
 * course count are stored, but no getter exposes them.
 */
package co.altaria.education.ui.course;

public class CourseCategoryViewModel {

    private final int id;
    private final String title;
    private final int courseCount;
    private final int parentCategoryId;
    private final int completedCourseCount;

    /**
     * Nothing is checked, so a completed count above courseCount is stored as given.
     */
    public CourseCategoryViewModel(int id, String title, int courseCount, int parentCategoryId, int completedCourseCount) {
        this.id = id;
        this.title = title;
        this.courseCount = courseCount;
        this.parentCategoryId = parentCategoryId;
        this.completedCourseCount = completedCourseCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseCount() {
        return courseCount;
    }
}
