package co.altaria.education.ui.base;

/**
 * A presenter that a view attaches to while it is shown.
 */
public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
