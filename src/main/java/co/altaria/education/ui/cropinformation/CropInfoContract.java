/*
 * Splits the crop screen between a view and a presenter. The presenter loads or refreshes crops
 * into showCrops, and it checks a selection before calling navigateToWeather or showing one of the
 * selection errors.
 */
package co.altaria.education.ui.cropinformation;

import co.altaria.education.model.Crop;
import co.altaria.education.ui.base.BasePresenter;
import co.altaria.education.ui.base.BaseView;

import java.util.List;

public interface CropInfoContract {

    interface View extends BaseView {

        void showCrops(List<Crop> crops);

        void showLoadingCropsError();

        void showNoCropSelectedError();

        void showCropSelectionLimitError();

        void navigateToWeather();
    }

    interface Presenter extends BasePresenter<View> {

        void loadCrops();

        void refresh();

        void getWeatherInfoForCrops(List<Crop> crops);
    }
}
