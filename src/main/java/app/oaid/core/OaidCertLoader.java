package app.oaid.core;

import com.lorretec.plate.callback.OaidCallBack;

import app.init.AppStarter;
import plate.device.oaid.mdid.OaidListener;

/**
 * Delivers the device OAID once it is known: the first request reads it through OaidListener (the
 * MSA SDK), later requests get the kept value at once. "" means no usable id.
 */
public class OaidCertLoader {
    public static String oaid;

    public static void requestOaid(final OaidCallBack callBack) {
        if (oaid != null) {
            callBack.onResult(oaid);
            return;
        }
        new OaidListener(new OaidListener.OaidCallback() {
            @Override
            public void onOaidResult(String result, boolean initError, boolean needShowLimitAd) {
                oaid = result == null ? "" : result;
                callBack.onResult(oaid);
            }
        }).fetchDeviceIds(AppStarter.application);
    }
}
