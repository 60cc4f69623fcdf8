package co.altaria.education.util

import co.altaria.education.ui.course.categorycourses.CourseViewModel

/** Orders courses by creation time, oldest first. */
class CourseViewModelDateComparator : Comparator<CourseViewModel> {
    override fun compare(a: CourseViewModel, b: CourseViewModel): Int = compareValues(a.createdAt, b.createdAt)
}
