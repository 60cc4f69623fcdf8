/*
 * Root Dagger component under Singleton scope: it joins the four modules, injects App, and exposes
 * the preferences and database singletons for direct access.
 */
package co.altaria.education.di;

import android.app.Application;

import co.altaria.education.App;
import co.altaria.education.data.local.AppDatabase;
import co.altaria.education.data.local.PrefManager;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, DataModule.class, ActivityBindingModule.class})
public interface AppComponent extends AndroidInjector<App> {

    PrefManager prefManager();

    AppDatabase database();

    @Component.Factory
    interface Factory {
        /**
         * The Application passed here becomes the binding that AppModule maps to Context.
         */
        AppComponent create(@BindsInstance Application application);
    }
}
