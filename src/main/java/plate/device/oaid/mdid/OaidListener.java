package plate.device.oaid.mdid;

import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.R;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Listener passed to the MSA identifier SDK; every outcome is reported through
 * OaidCallback.onOaidResult, with an empty oaid string meaning no usable id.
 */
public class OaidListener implements IIdentifierListener {
    public OaidCallback callback;
    /**
     * Once set to true, later fetchDeviceIds calls skip certificate loading; it stays false while
     * InitCert fails, so the next call tries again.
     */
    public boolean certReady = false;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetchDeviceIds(Context context) {
        // 初始化证书
        if (!certReady) {
            try {
                // The stored path is checked only for being non-empty; when it is empty, the
                // certificate is read from the assets file named after the app package.
                String certPath = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lfgcv_sdeax_tlpubkm));
                if (PlateStringUtils.isNotEmptyOrNull(certPath)) {
                    certPath = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lfgcv_sdeax_tlpubkm));
                } else {
                    // Builds the asset name as the app package plus ".cert.pem"; if that asset
                    // cannot be read, readAssetFile returns an empty string.
                    certPath = readAssetFile(context, PlateTools.obtainBuilder().getApp_package() + ".cert.pem");
                }
                certReady = MdidSdkHelper.InitCert(context, certPath);
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!certReady) {
                Log.e("123:", "getDeviceIds: cert init failed");
            }
        }
        // Measures how long InitSdk blocks; spendTime is computed but not reported anywhere.
        long startTime = System.currentTimeMillis();
        int errCode = initSdk(context);
        long spendTime = System.currentTimeMillis() - startTime;

        // When InitSdk returns this code, no callback is made here; the result arrives later
        // through onSupport.
        int core_error = 1008610;
        if (errCode != core_error) {
            switch (errCode) {
                case 1008612:
                    if (callback != null) {
                        callback.onOaidResult("", false, false);
                    }
                    break;
                case 1008613:
                    if (callback != null) {
                        callback.onOaidResult("", false, false);
                    }
                    break;
                case 1008611:
                    if (callback != null) {
                        callback.onOaidResult("", false, false);
                    }
                    break;
                // For this code the caller gets no callback from this method at all.
                case 1008614:
                    break;
                case 1008615:
                    if (callback != null) {
                        callback.onOaidResult("", false, false);
                    }
                    break;
                case 1008616:
                    if (callback != null) {
                        // This is the only branch that passes true for needShowLimitAd.
                        callback.onOaidResult("", false, true);
                    }
                    break;
                default:
                    break;
            }
        }

        Log.d(OaidListener.class.getSimpleName(), "return value: " + errCode);
        Log.e("123:", "return value: " + errCode);
    }

    public final int initSdk(Context context) {
        // Passes this listener to the SDK, so onSupport is invoked with the identifier supplier.
        return MdidSdkHelper.InitSdk(context, true, true, false, false, this);
    }

    @Override
    public void onSupport(final IdSupplier supplier) {
        // A null supplier returns without invoking the callback, so the caller gets no result on
        // this path.
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        // An all-zero OAID is treated as unavailable and is reported as an empty string.
        if (callback != null && !oaid.equals("00000000-0000-0000-0000-000000000000")) {
            Log.e("123:", "oaid:"+oaid);
            callback.onOaidResult(oaid, false, false);
        } else {
            // This branch is also reached when callback is null.
            callback.onOaidResult("", false, false);
        }
    }

    /**
     * Returns the file with each line followed by "\n"; a missing or unreadable file gives an
     * empty string instead of an exception.
     */
    public static String readAssetFile(Context context, String fileName) {
        String res = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            res = stringBuilder.toString();
        } catch (IOException e) {
            Log.e("123:", "oaid cert open File failed");
        }
        return res;
    }

    public interface OaidCallback {
        void onOaidResult(String oaid, boolean initError, boolean needShowLimitAd);
    }
}
