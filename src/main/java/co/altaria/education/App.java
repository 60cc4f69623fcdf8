/*
 * Starts the process: installs debug logging and a shared Picasso image loader, builds the Dagger
 * component that injects the rest of the app and keeps it for getAppComponent, and hands out the
 * private folder where audio files go.
 */
package co.altaria.education;

import co.altaria.education.di.AppComponent;
import co.altaria.education.di.DaggerAppComponent;

import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import java.io.File;

import timber.log.Timber;

/**
 * The application: root of the Dagger graph.
 */
public class App extends DaggerApplication {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Planting only when no tree is present avoids a second DebugTree, which would log every
        // message twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Picasso.get() takes its context from a provider that a merged manifest would declare.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso accepts one singleton only; when one is already set, the exception is just
            // logged and the existing instance stays.
            Timber.d(alreadySet);
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        appComponent = DaggerAppComponent.factory().create(this);
        return appComponent;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public File getAudiosFolder() {
        File folder = new File(getFilesDir(), "audios");
        folder.mkdirs();
        return folder;
    }
}
