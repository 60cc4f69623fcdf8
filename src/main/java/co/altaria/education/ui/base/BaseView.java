package co.altaria.education.ui.base;

/**
 * What every screen shows for its presenter.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showNoNetworkAvailableError();
}
