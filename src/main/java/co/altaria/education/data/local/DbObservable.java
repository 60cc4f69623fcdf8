package co.altaria.education.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Set;
import java.util.concurrent.Callable;

/** Streams a query: emits its result at subscription and again whenever one of the tables changes. */
public final class DbObservable {

    private DbObservable() {
    }

    public static <T> Observable<T> of(RoomDatabase db, Callable<T> query, String... tables) {
        return Observable.create(source -> {
            // Invalidations arrive on Room's thread while the first result may still be emitting.
            ObservableEmitter<T> emitter = source.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(@NonNull Set<String> changed) {
                    try {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(query.call());
                        }
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                }
            };
            db.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(query.call());
        });
    }
}
