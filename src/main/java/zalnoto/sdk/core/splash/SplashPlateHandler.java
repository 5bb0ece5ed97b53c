/*
 * Resolves the splash placement and hands the whole request to a platform-specific plate. show3
 * chooses WindMill or the other plate from AdManager's ad type, copies every setting of this plate
 * onto the chosen one and calls its show3.
 */
package zalnoto.sdk.core.splash;

import com.lorretec.plate.PlateTools;
import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;

import ads.core.core.adapter.ExpressVideoAdAdapter;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.splash.BaseSplashPlate;
import bridemex.sdk.core.windmill.WindmillSplashPlate;

/**
 * A request without a placement shows the splash placement (PLATE_ZERO) through the splash plate
 * of the configured platform (7 WindMill, else TopOn); without that placement it fails at once.
 */
public class SplashPlateHandler extends BaseSplashPlate {

    @Override
    public void show3() {
        boolean windMill = AdManager.getInstance().getAdType() == 7;
        // This replaces any plateBean the caller set, so the placement always comes from
        // PLATE_ZERO.
        plateBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_ZERO);
        if (plateBean == null) {
            // The label follows the platform that would have served the ad. The id is empty
            // because no placement exists.
            callback.onAdError(PlateStringUtils.getString(windMill ? R.string.zgbkn_lcccgnj_vhouqvq : R.string.tbv_zrzw_hucmcmk), "", "no splash placement");
            release();
            return;
        }
        BaseSplashPlate plate = windMill ? new WindmillSplashPlate() : new ExpressVideoAdAdapter();
        plate.setActivity(activity).setContainer(container).setPreload(preload).setPlateBean(plateBean)
                .setCallback(callback).setIndex(index).setSlotId(slotId).show3();
    }
}
