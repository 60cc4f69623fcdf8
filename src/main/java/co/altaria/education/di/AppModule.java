/*
 * Supplies bindings that @Inject constructors cannot give alone: Context as an alias of the bound
 * Application, one survey database per component, and the presenters. The presenter methods carry
 * no scope, so each injection builds a fresh presenter, while the @Singleton repositories passed
 * in are shared.
 */
package co.altaria.education.di;

import android.app.Application;
import android.content.Context;

import co.altaria.education.data.repository.ArticleRepository;
import co.altaria.education.data.repository.CategoryRepository;
import co.altaria.education.data.repository.CourseCategoryRepository;
import co.altaria.education.data.repository.CourseRepository;
import co.altaria.education.data.repository.CropRepository;
import co.altaria.education.data.repository.NewsRepository;
import co.altaria.education.data.repository.UserRepository;
import co.altaria.education.ui.article.ArticlePresenter;
import co.altaria.education.ui.course.lessondetails.LessonDetailsPresenter;
import co.altaria.education.ui.course.lessonlist.CourseLessonsPresenter;
import co.altaria.education.ui.cropinformation.CropInfoPresenter;
import co.altaria.education.ui.main.explore.ExplorePresenter;
import co.altaria.education.util.NetworkUtil;
import co.altaria.education.util.RxSchedulers;

import com.mergdata.surveys.api.MergdataDatabase;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The app's context, the survey database and the presenters, built with their constructors.
 */
@Module
public abstract class AppModule {

    @Binds
    abstract Context context(Application application);

    /**
     * Singleton scope keeps one MergdataDatabase for the component's lifetime; it is built on
     * first request, not at startup.
     */
    @Provides
    @Singleton
    static MergdataDatabase mergdataDatabase(Context context) {
        return new MergdataDatabase(context);
    }

    @Provides
    static ExplorePresenter explorePresenter(ArticleRepository articleRepository, CategoryRepository categoryRepository,
                                             UserRepository userRepository, RxSchedulers rxSchedulers,
                                             CropRepository cropRepository, CourseRepository courseRepository,
                                             NewsRepository newsRepository, CourseCategoryRepository courseCategoryRepository) {
        // Arguments follow the constructor's parameter order; adding a dependency to
        // ExplorePresenter means adding it both here and to this method's parameters.
        return new ExplorePresenter(articleRepository, categoryRepository, userRepository, rxSchedulers,
                cropRepository, courseRepository, newsRepository, courseCategoryRepository);
    }

    @Provides
    static ArticlePresenter articlePresenter(ArticleRepository articleRepository, RxSchedulers rxSchedulers) {
        return new ArticlePresenter(articleRepository, rxSchedulers);
    }

    @Provides
    static LessonDetailsPresenter lessonDetailsPresenter(CourseRepository courseRepository,
                                                         ArticleRepository articleRepository, RxSchedulers rxSchedulers) {
        return new LessonDetailsPresenter(courseRepository, articleRepository, rxSchedulers);
    }

    /**
     * CourseLessonsPresenter is the only presenter here that receives the survey database and the
     * network helper.
     */
    @Provides
    static CourseLessonsPresenter courseLessonsPresenter(CourseRepository courseRepository, RxSchedulers rxSchedulers,
                                                         MergdataDatabase mergdataDatabase, NetworkUtil networkUtil) {
        return new CourseLessonsPresenter(courseRepository, rxSchedulers, mergdataDatabase, networkUtil);
    }

    @Provides
    static CropInfoPresenter cropInfoPresenter(CropRepository cropRepository, RxSchedulers rxSchedulers) {
        return new CropInfoPresenter(cropRepository, rxSchedulers);
    }
}
