/*
 * Supplies RxJava's shared I/O scheduler and Android's main-thread scheduler from one injected
 * singleton, so callers receive them by injection instead of calling the statics.
 */
package co.altaria.education.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RxSchedulers {

    @Inject
    public RxSchedulers() {
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
