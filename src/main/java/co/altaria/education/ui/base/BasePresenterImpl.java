/*
 * Keeps the attached view and a CompositeDisposable. Subclasses register their subscriptions with
 * addDisposable, and detachView disposes them before dropping the view, so no callbacks run for a
 * screen that is gone.
 */
package co.altaria.education.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the presenter's subscriptions, which are disposed on detach.
 */
public abstract class BasePresenterImpl<V> implements BasePresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear, unlike dispose, leaves the container usable, so subscriptions added after a later
        // attachView still work.
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
