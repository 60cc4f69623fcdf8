package co.altaria.education.util

import co.altaria.education.ui.course.CourseCategoryViewModel

/** Course category view models carry no date; ids are given in creation order, so they order by id. */
class CourseCategoryDateComparator : Comparator<CourseCategoryViewModel> {
    override fun compare(a: CourseCategoryViewModel, b: CourseCategoryViewModel): Int = a.id.compareTo(b.id)
}
