/*
 * Declares the one Room database for articles, categories, courses, lessons with their per-course
 * completion, crops, weather forecasts and the user, and exposes one DAO per area.
 */
package co.altaria.education.data.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import co.altaria.education.data.local.dao.ArticleDao;
import co.altaria.education.data.local.dao.CategoryDao;
import co.altaria.education.data.local.dao.CourseDao;
import co.altaria.education.data.local.dao.CropDao;
import co.altaria.education.data.local.dao.UserDao;
import co.altaria.education.data.local.model.Article;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.data.local.model.Course;
import co.altaria.education.data.local.model.CourseLesson;
import co.altaria.education.data.local.model.Lesson;
import co.altaria.education.data.local.model.User;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.Crop;

/**
 * With version 1 and no exported schema, any change to these entities' fields changes the schema,
 * so the version has to rise with it.
 */
@Database(entities = {Article.class, Category.class, Course.class, Lesson.class, CourseLesson.class, Crop.class,
        WeatherInfo.class, User.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ArticleDao articleDao();

    public abstract CategoryDao categoryDao();

    // Also reads and writes the lessons and course_lessons tables, which have no DAO of their own.
    public abstract CourseDao courseDao();

    // Covers both the crops table and the weather table.
    public abstract CropDao cropDao();

    public abstract UserDao userDao();
}
