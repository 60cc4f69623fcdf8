package co.altaria.education.util

import co.altaria.education.data.local.model.Category

/** Orders categories by creation time, oldest first (ISO-8601 text compares in time order). */
class ModuleCourseCategoryComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = compareValues(a.createdAt, b.createdAt)
}
