/*
 * Loads the crop list from CropRepository on the io scheduler, delivers it on the main thread, and
 * sends a checked crop selection to the repository's weather load before navigating. Every
 * subscription is registered with addDisposable, and results reach the view only while it is
 * attached. All three flows share onLoadingCropsError, so a failed weather request shows the same
 * network or loading message as a failed crop load.
 */
package co.altaria.education.ui.cropinformation;

import co.altaria.education.data.repository.CropRepository;
import co.altaria.education.data.repository.exception.NetworkNotAvailableException;
import co.altaria.education.model.Crop;
import co.altaria.education.ui.base.BasePresenterImpl;
import co.altaria.education.util.RxSchedulers;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class CropInfoPresenter extends BasePresenterImpl<CropInfoContract.View> implements CropInfoContract.Presenter {

    /** Most crops one weather request may hold; R.string.mde_crop_selection_limit_error states it. */
    public static final int CROP_SELECTION_LIMIT = 3;

    private final CropRepository cropRepository;
    private final RxSchedulers rxSchedulers;

    public CropInfoPresenter(CropRepository cropRepository, RxSchedulers rxSchedulers) {
        this.cropRepository = cropRepository;
        this.rxSchedulers = rxSchedulers;
    }

    @Override
    public void loadCrops() {
        getView().showProgress();
        // first takes one emission, or an empty list if the stream completes without one. An empty
        // result calls refresh, which asks for the crops with getCrops(true).
        addDisposable(cropRepository.getCrops()
                .first(Collections.emptyList())
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(crops -> {
                    if (crops.isEmpty()) {
                        refresh();
                    } else if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showCrops(crops);
                    }
                }, this::onLoadingCropsError));
    }

    @Override
    public void refresh() {
        getView().showProgress();
        // take(1) ends the subscription after the first list, even if the repository keeps
        // emitting.
        addDisposable(cropRepository.getCrops(true)
                .take(1)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(crops -> {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showCrops(crops);
                    }
                }, this::onLoadingCropsError));
    }

    private void onLoadingCropsError(Throwable throwable) {
        Timber.e(throwable);
        if (isViewAttached()) {
            getView().hideProgress();
            // A NetworkNotAvailableException shows the no-network dialog, and any other error
            // shows the crop loading message. Progress is hidden in both cases.
            if (throwable instanceof NetworkNotAvailableException) {
                getView().showNoNetworkAvailableError();
            } else {
                getView().showLoadingCropsError();
            }
        }
    }

    @Override
    public void getWeatherInfoForCrops(List<Crop> crops) {
        // The selection is checked before any work. Null or empty gives the no-selection error,
        // and a size over the limit gives the limit error: 4 crops against a limit of 3 is
        // rejected, while exactly 3 passes.
        if (crops == null || crops.isEmpty()) {
            getView().showNoCropSelectedError();
            return;
        }
        if (crops.size() > CROP_SELECTION_LIMIT) {
            getView().showCropSelectionLimitError();
            return;
        }
        getView().showProgress();
        addDisposable(cropRepository.loadWeatherForCrops(crops)
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().navigateToWeather();
                    }
                }, this::onLoadingCropsError));
    }
}
