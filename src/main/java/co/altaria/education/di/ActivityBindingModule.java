/*
 * Lists the activities and the one fragment that dagger.android can inject. Each
 * @ContributesAndroidInjector method makes Dagger create a subcomponent and injector factory for
 * its return type, installed through AppComponent. A screen that calls the Android injector
 * without an entry here fails at runtime, because no injector factory is bound for its class.
 */
package co.altaria.education.di;

import co.altaria.education.ui.article.ArticleActivity;
import co.altaria.education.ui.article.ImageViewerActivity;
import co.altaria.education.ui.article.VideoPlayerActivity;
import co.altaria.education.ui.contraterres.ContraTerresActivity;
import co.altaria.education.ui.course.lessondetails.LessonDetailsActivity;
import co.altaria.education.ui.course.lessonlist.CourseLessonsActivity;
import co.altaria.education.ui.course.lessonquiz.CourseAwardActivity;
import co.altaria.education.ui.course.lessonquiz.LessonQuizActivity;
import co.altaria.education.ui.cropinformation.CropInfoActivity;
import co.altaria.education.ui.cropinformation.weather.WeatherActivity;
import co.altaria.education.ui.impactzones.ClimateMapActivity;
import co.altaria.education.ui.main.MainActivity;
import co.altaria.education.ui.main.explore.ExploreFragment;
import co.altaria.education.ui.media.MediaActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * An injector for every screen that extends BaseActivity, and for the home fragment.
 */
@Module
public abstract class ActivityBindingModule {

    /**
     * Only the return type matters here; the injected members of that class come from the
     * component's bindings, such as AppModule's presenters.
     */
    @ContributesAndroidInjector
    abstract MainActivity mainActivity();

    /**
     * ExploreFragment is a fragment, so its injection goes through AndroidSupportInjectionModule,
     * which AppComponent includes.
     */
    @ContributesAndroidInjector
    abstract ExploreFragment exploreFragment();

    @ContributesAndroidInjector
    abstract ArticleActivity articleActivity();

    @ContributesAndroidInjector
    abstract VideoPlayerActivity videoPlayerActivity();

    @ContributesAndroidInjector
    abstract ImageViewerActivity imageViewerActivity();

    @ContributesAndroidInjector
    abstract MediaActivity mediaActivity();

    @ContributesAndroidInjector
    abstract ClimateMapActivity climateMapActivity();

    @ContributesAndroidInjector
    abstract CourseLessonsActivity courseLessonsActivity();

    @ContributesAndroidInjector
    abstract LessonDetailsActivity lessonDetailsActivity();

    @ContributesAndroidInjector
    abstract LessonQuizActivity lessonQuizActivity();

    @ContributesAndroidInjector
    abstract CourseAwardActivity courseAwardActivity();

    @ContributesAndroidInjector
    abstract CropInfoActivity cropInfoActivity();

    @ContributesAndroidInjector
    abstract WeatherActivity weatherActivity();

    @ContributesAndroidInjector
    abstract ContraTerresActivity contraTerresActivity();
}
