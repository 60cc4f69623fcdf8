/*
 * Builds the app-wide Room database and Gson instance, both Singleton-scoped.
 */
package co.altaria.education.di;

import android.content.Context;

import androidx.room.Room;

import co.altaria.education.data.local.AppDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import dagger.Module;
import dagger.Provides;

import java.time.LocalDateTime;

import javax.inject.Singleton;

/** The local database and the JSON mapping of the remote API; repositories have @Inject constructors. */
@Module
public abstract class DataModule {

    @Provides
    @Singleton
    static AppDatabase database(Context context) {
        // Changing the file name makes Room open a new, empty database.
        return Room.databaseBuilder(context, AppDatabase.class, "education.db").build();
    }

    @Provides
    @Singleton
    public static Gson gson() {
        // Only LocalDateTime gets a custom rule: its JSON string goes through LocalDateTime.parse,
        // which accepts ISO local date-times and throws for text with a zone offset or any other
        // format.
        return new GsonBuilder()
                .registerTypeAdapter(LocalDateTime.class,
                        (JsonDeserializer<LocalDateTime>) (json, type, context) -> LocalDateTime.parse(json.getAsString()))
                .create();
    }
}
