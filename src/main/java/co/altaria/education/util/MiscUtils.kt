/*
 * Holds list helpers for the content screens: filtering articles and categories, sorting course,
 * category and lesson view models with comparators, and pulling link targets out of HTML article
 * content into a map the caller supplies. Each helper returns a new list, except getManualArticle,
 * which writes into the map it is given and returns nothing.
 */
package co.altaria.education.util

import android.content.Context
import android.util.Log

import co.altaria.education.R
import co.altaria.education.data.local.model.Category
import co.altaria.education.ui.course.CourseCategoryViewModel
import co.altaria.education.ui.course.categorycourses.CourseViewModel
import co.altaria.education.ui.course.lessonlist.LessonViewModel
import co.altaria.education.ui.main.explore.ArticleListItemViewModel

import org.jsoup.Jsoup
import timber.log.Timber

class MiscUtils {

    fun filterArticles(list: List<ArticleListItemViewModel>): List<ArticleListItemViewModel> {
        return list.filter { it.categories.isNotEmpty() }
    }

    fun getCropCategories(list: List<Category>): List<Category> {
        return list.filter { it.categoryTypeId == 5 }
    }

    fun getCourseCategories(list: List<Category>): List<Category> {
        return list.filter { it.categoryTypeId == 4 }
    }

    fun filterCourseCategories(categoryId: Int, list: List<Category>): List<Category> {
        return list.filter {
            it.parentCategoryId == categoryId
        }
    }

    /**
     * Keeps the direct children of categoryId, orders them with ModuleCourseCategoryComparator,
     * then wraps each one; both zero arguments are constants, not taken from the category.
     */
    fun filterModuleCourseCategories(categoryId: Int, list: List<Category>): List<CourseCategoryViewModel> {

        return list
            .filter {
                it.parentCategoryId == categoryId
            }

            .sortedWith(ModuleCourseCategoryComparator())

            .map {
                CourseCategoryViewModel(it.id, it.title, 0, it.parentCategoryId, 0)
            }
    }

    fun sortByDate(list: List<CourseViewModel>): List<CourseViewModel> {
        return list.sortedWith(CourseViewModelDateComparator())
    }

    fun sortCategoryByDate(list: List<CourseCategoryViewModel>): List<CourseCategoryViewModel> {
        return list.sortedWith(CourseCategoryDateComparator())
    }

    //Sort the lesson list in the order they were added during creation
    fun sortLessonViewModels(lessonViewModels: List<LessonViewModel>): ArrayList<LessonViewModel> {
        // Within each isQuiz group, compareValues places a null createdAt ahead of any timestamp;
        // the createdAt lists before and after sorting are logged at error level.
        Log.e("Unsorted",lessonViewModels.map { it.createdAt }.toTypedArray().contentToString())
        // The quiz row (no createdAt) goes after the lessons. The sort is stable, so equal
        // timestamps keep their input order.
        val sortedList =  ArrayList(lessonViewModels.sortedWith { lessonViewModel, o ->
            compareValues(lessonViewModel.isQuiz, o.isQuiz).takeIf { it != 0 } ?: compareValues(
                lessonViewModel.createdAt,
                o.createdAt
            )
        })

        Log.e("Sorted",sortedList.map { it.createdAt }.toTypedArray().contentToString())
        return sortedList
    }

    fun getManualArticle(articles:List<ArticleListItemViewModel>, appManualLinks:MutableMap<String,String>, context: Context){
        val manualArticles = articles.filter { it.title == "Ressources Additionnelles" }
        manualArticles.forEach {
            // The content!! call throws if a matching article has no content.
            val document = Jsoup.parse(it.content!!)
            val links = document.select("a")
            for (link in links) {
                val href = link.attr("href")
                val text = link.text()
               // A later link with the same text overwrites the earlier href.
               appManualLinks[text] = href

                Timber.e("link : $href")
            }

            // This check runs after each matching article, so the manual entry is removed once the
            // map holds more than one link, counting entries the caller put in beforehand.
            if(appManualLinks.size > 1){
                Timber.e("Found Them")
                //remove the regular manual
                appManualLinks.remove(context.getString(R.string.manual))
            }
        }
    }
}
