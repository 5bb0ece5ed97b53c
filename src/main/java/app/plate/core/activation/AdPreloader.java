/*
 * Supplies a list of PlateBean entries through a singleton, looking in three places in turn: the
 * in-memory cachedBeans list, then a JSON copy stored in MMKV, then an encrypted asset bundled
 * with the app. saveBeans writes a non-empty list to both MMKV and memory, so later getBeans calls
 * skip the slower sources. findBeanByPositionId scans whatever getBeans returns.
 */
package app.plate.core.activation;

import android.content.res.AssetManager;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.R;
import com.lorretec.plate.user.PlateBean;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.ActionCallback.ActionCallback.utils.LogUtils;
import app.init.AppStarter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class AdPreloader {
    /**
     * An empty list counts as not loaded, so getBeans keeps going back to MMKV or the asset until
     * a non-empty list is stored.
     */
    public ArrayList<PlateBean> cachedBeans = new ArrayList();

    public static AdPreloader getInstance() {
        return InstanceHolder.getInstance();
    }

    public final ArrayList<PlateBean> loadBeansFromResource() {
        try {
            Type type = new TypeToken<ArrayList<PlateBean>>() {
            }.getType();
            // The string resource holds the encrypted asset file name; the asset content is encrypted as well
            String s = PlateTools.decryption(PlateStringUtils.getString(R.string.ovdb_hkicet_gbigb_ykerrg));
            // readAssetFile swallows read errors and returns an empty string, which is still
            // passed to decryption; any exception from decryption or parsing makes this method
            // return null.
            String sz = PlateTools.decryption(readAssetFile(s));
            return new Gson().fromJson(sz, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveBeans(ArrayList<PlateBean> beans) {
        // Null or empty lists are ignored, so this method cannot clear the stored or cached list.
        if (beans != null && beans.size() > 0) {
            String cache = new Gson().toJson(beans);
            PlateMmkvUtils.set(PlateStringUtils.getString(R.string.moq_yixd_porjg_lzjsti), cache);
            cachedBeans = beans;
        }
    }

    public PlateBean findBeanByPositionId(String positionId) {
        PlateBean target = null;
        ArrayList<PlateBean> coreEntities = getBeans();
        // target is reset to null after each non-matching entry, so the loop ends holding the
        // first entry whose position id matches (compared null-safely) or null.
        for (PlateBean entity : coreEntities) {
            target = entity;
            String currentPositionId = target.getPositionId();
            if (Objects.equals(currentPositionId, positionId)) {
                break;
            }
            target = null;
        }
        if (target == null) {
            LogUtils.logWithTag("core::", "未找到coreEntry");
        }
        return target;
    }

    public final String readAssetFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = AppStarter.application.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the asset are dropped.
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public ArrayList<PlateBean> getBeans() {
        ArrayList<PlateBean> sz2;
        if (cachedBeans != null && cachedBeans.size() > 0) {
            return cachedBeans;
        }
        // A non-empty string stored under this key takes priority over the bundled asset.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.moq_yixd_porjg_lzjsti)))) {
            String mmkvResult = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.moq_yixd_porjg_lzjsti));
            Type mmkvType = new TypeToken<ArrayList<PlateBean>>() {
            }.getType();
            sz2 = new Gson().fromJson(mmkvResult, mmkvType);
        } else {
            sz2 = loadBeansFromResource();
        }
        // The result is cached even when it is null or empty, and the next call treats that as a
        // miss.
        cachedBeans = sz2;
        return cachedBeans;
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialised on the first getInstance call,
     * and class initialisation runs only once.
     */
    public static class InstanceHolder {
        public static final AdPreloader INSTANCE = new AdPreloader();

        public static AdPreloader getInstance() {
            return INSTANCE;
        }
    }
}
