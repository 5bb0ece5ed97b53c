/*
 * Turns one request, assembled through the nested builder, into a display handler and relays that
 * handler's callbacks to a LuckStatusObserver and to AdManager reports. A caller builds the
 * manager and then calls show(). With no PlateBean, show() uses a SplashPlateHandler; otherwise
 * requestByType picks a handler class from the bean's luckTypeId and from whether a container was
 * given. The chosen handler receives the same activity, container, flags, ids and the shared
 * callback field before show3() runs. The callback turns events into report maps through
 * buildParams and into observer calls, and each early return that starts no handler calls onClose
 * and then onError.
 */
package zalnoto.sdk.core.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretec.plate.user.PlateBean;
import com.lorretec.provider.R;
import com.lorretec.provider.observer.LuckStatusObserver;
import com.lorretec.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.callback.AdCallback;
import zalnoto.sdk.core.express.BannerHandler;
import zalnoto.sdk.core.express.ExpressHandler;
import zalnoto.sdk.core.ext.AppExtKt;
import zalnoto.sdk.core.handler.DisplayUtils;
import bridemex.core.ads.topon.NativeAdRenderer;
import zalnoto.sdk.core.handler.ToponInsertPlate;
import zalnoto.sdk.core.handler.ToponInsertVideoPlate;
import adsdk.plate.plate.manager.AdManager;
import zalnoto.sdk.core.splash.SplashPlateHandler;
import bridemex.core.ads.topon.ToponNativePlate;
import zalnoto.sdk.core.topon.ToponRewardPlate;
import zalnoto.sdk.core.video.ExpressVideoHandler;
import bridemex.ActionCallback.ActionCallback.ExpressVideoAdAdapter.ActionCallback;

public class LuckRequestManager {
    public final Activity activity;
    public final PlateBean bean;
    public final ViewGroup container;
    /**
     * Passed to the handler through setPreload and not checked anywhere in this class.
     */
    public final boolean allowShow;
    public final LuckStatusObserver observer;
    /**
     * Forwarded to the handler's setSlotId, while sourceId below goes to setIndex.
     */
    public final int requestCode ;
    public final int sourceId ;

    /**
     * Holds the handler made by the latest show() or requestByType() call; it stays null until one
     * is chosen and keeps its old value when a request ends early.
     */
    public BaseSplashPlate handler;

    /**
     * Takes the builder's values at build time, so later setter calls on the same builder do not
     * change this manager's fields.
     */
    public LuckRequestManager(LuckRequestBuilder builder) {
        this.activity = builder.activity;
        this.bean = builder.bean;
        this.container = builder.container;
        this.allowShow = builder.allowShow;
        this.observer = builder.observer;
        this.requestCode = builder.requestCode;
        this.sourceId = builder.sourceId;
    }

    /**
     * activity and bean are fixed at construction; the other fields keep Java defaults (null,
     * false, 0) unless set.
     */
    public static class LuckRequestBuilder {
        public final Activity activity;
        public final PlateBean bean;
        public ViewGroup container;
        public boolean allowShow;
        public LuckStatusObserver observer;
        public int requestCode;
        public int sourceId;

        public LuckRequestBuilder(Activity activity, PlateBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        public LuckRequestBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public LuckRequestBuilder setObserver(LuckStatusObserver observer) {
            this.observer = observer;
            return this;
        }

        public LuckRequestBuilder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        /**
         * The value stored here reaches the handler only as its preload flag.
         */
        public LuckRequestBuilder setFlag(boolean allowShow) {
            this.allowShow = allowShow;
            return this;
        }

        public LuckRequestBuilder setRequestType(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public LuckRequestManager build() {
            return new LuckRequestManager(this);
        }

    }

    /**
     * Shared by every handler this manager starts; observer is read when each event fires, so a
     * null observer skips only the notifications while reports are still sent.
     */
    public final AdCallback callback = new AdCallback() {
        @Override
        public void onError() {
            // Only notifies the observer; unlike onAdError, nothing is reported here.
            if (observer != null) {
                observer.onError();
            }
        }

        @Override
        public void onAdError(String position_name, String bt_id, String msg) {
            // The observer gets onClose before onError, the same order used by the early returns
            // in show() and requestByType().
            reportError(position_name, bt_id, msg);
            if (observer != null) {
                observer.onClose();
                observer.onError();
            }
        }

        @Override
        public void onEvent0(String position_name, String bt_id) {
            // Type 0 is reported only and never reaches the observer.
            reportEvent(0, position_name, bt_id);
        }

        @Override
        public void onEvent3(String position_name, String bt_id) {
            reportEvent(3, position_name, bt_id);
        }

        @Override
        public void onEvent4(String position_name, String bt_id) {
            reportEvent(4, position_name, bt_id);
            // Type 4 also counts as a close for the observer.
            if (observer != null) {
                observer.onClose();
            }
        }

        @Override
        public void onShow(String position_name, String bt_id, String ktnetwork_name, String ktnetwork_slot_id, String price, String wz, PlateBean bean) {
            // The bean passed here is used by buildParams only when this manager has no bean of
            // its own.
            reportShow(position_name, bt_id, ktnetwork_name, ktnetwork_slot_id, price, wz, bean);
            if (observer != null) {
                observer.onShow();
            }
        }

        @Override
        public void onReward(int currencyType, String rewardName) {
            //激励广告
            if (observer != null) {
                // Currency type and reward name are forwarded unchanged.
                observer.onRewardFinish(currencyType, rewardName);
            }
        }
    };

    /**
     * 上报内容
     */
    public final void reportError(String position_name, String bt_id, String msg) {
        //事件类型，1：展示，2：错误，4：关闭
        Map<String, Object> params = buildParams(2, position_name, bt_id, null);
        // Longer messages keep only their first 50 characters, so a 120-character msg is sent as
        // characters 0 to 49; a null msg is sent as an empty string.
        if (msg != null && msg.length() > 50) {
            msg = msg.substring(0, 50);
        }
        params.put("msg", msg == null ? "" : msg);
        AdManager.getInstance().report(params);
    }

    public final void reportEvent(int eventType, String position_name, String bt_id) {
        Map<String, Object> params = buildParams(eventType, position_name, bt_id, null);
        AdManager.getInstance().report(params);
    }

    public final void reportShow(String position_name, String bt_id, String ktnetwork_name, String ktnetwork_slot_id, String price, String wz, PlateBean bean) {
        Map<String, Object> params = buildParams(1, position_name, bt_id, bean);
        params.put("m_ktnetwork_name", ktnetwork_name);
        params.put("m_ktnetwork_slot_id", ktnetwork_slot_id);
        //价格字符串转数值，空时为 0
        double priceAdd = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
        params.put("price", priceAdd);
        params.put("wz", wz);
        AdManager.getInstance().report(params);
    }

    /**
     * Every report starts with bt_id, report_type and source. bt_pname and bt_pid come from this
     * manager's bean when set, otherwise from the bean argument, and are left out when both are
     * null. source is the config value looked up with position_name.
     */
    public final Map<String, Object> buildParams(int report_type, String position_name, String bt_id, PlateBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", bt_id);
        params.put("report_type", report_type);
        if (this.bean != null) {
            params.put("bt_pname", this.bean.getPositionName());
            params.put("bt_pid", this.bean.getPositionId());
        } else if (bean != null) {
            params.put("bt_pname", bean.getPositionName());
            params.put("bt_pid", bean.getPositionId());
        }
        params.put("source", AdManager.getInstance().getConfig(position_name));
        return params;
    }

    public void show() {
        // A request without a PlateBean falls back to a SplashPlateHandler, which never gets a
        // setPlateBean call.
        if (bean == null) {
            Log.i("request source", "yBean null");
            // 参数缺失
            if (activity == null || activity.isFinishing() || !AppExtKt.isActivityValid(activity)) {
                Log.i("request source", "参数缺失 activity不存在");
                if (observer != null) {
                    observer.onClose();
                    observer.onError();
                }
                return;
            }
            handler = new SplashPlateHandler();
            handler.setActivity(activity).setContainer(container)
                    .setPreload(allowShow)
                    .setCallback(callback)
                    .setIndex(sourceId)
                    .setSlotId(requestCode)
                    .show3();
        } else {
            Log.i("request source", "luckTypeId=" + bean.getLuckTypeId() + "--luckId=" + bean.getLuckId());
            // Only the bean's luckTypeId decides which handler is used.
            requestByType(bean.getLuckTypeId());
        }
    }

    // 按 luckTypeId 与是否有容器选择对应的处理器
    public final void requestByType(int luckTypeId) {
        // Checked before any handler is created, so a failed request leaves handler untouched.
        if (activity == null || activity.isFinishing() || !AppExtKt.isActivityValid(activity)) {
            // 参数缺失
            Log.i("request source", "参数缺失");
            if (observer != null) {
                observer.onClose();
                observer.onError();
            }
            return;
        }
        // Without a container one set of types is matched and with a container another. Two config
        // keys appear in both sets, so the same luckTypeId can give a different handler depending
        // only on whether setContainer was called.
        if (container == null) {
            // Each branch reads a config value by a string resource key and parses it as an int.
            // Branches are tried in order and the first equal value wins. A config value that is
            // not an integer string makes Integer.parseInt throw NumberFormatException, which ends
            // the call with no observer notification.
            if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.lnm_zrhm_wzagukr_kyvsbdp)))
                    || luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.ihu_lscrm_wqnng)))) {
                handler = new ExpressVideoHandler();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.hlpa_rsiud_swfp)))
                    || luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.goy_olrvtbx_wzbvi_cytp)))) {
                handler = new ActionCallback();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.oxmm_ecdxe_vjjayi)))) {
                handler = new ExpressHandler();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.zch_lzempve_svlfa_jlmki)))) {
                handler = new BannerHandler();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.mjhp_iaej_hxdugp)))) {
                handler = new NativeAdRenderer();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.anse_stwfqkn_lhborf)))) {
                handler = new DisplayUtils();
            } else {
                // An unmatched type ends the request like a missing activity, with onClose then
                // onError.
                Log.i("request source", "资源Id没有");
                if (observer != null) {
                    observer.onClose();
                    observer.onError();
                }
                return;
            }
        } else {
            if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.anse_stwfqkn_lhborf)))) {
                handler = new ToponInsertPlate();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.mjhp_iaej_hxdugp)))) {
                handler = new ToponInsertVideoPlate();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.xqu_hnsog_nqejv)))) {
                handler = new ToponNativePlate();
            } else if (luckTypeId == Integer.parseInt(AdManager.getInstance().getConfig(PlateStringUtils.getString(R.string.kjib_okzbtf_pcphctv)))) {
                handler = new ToponRewardPlate();
            } else {
                // Same handling as the no-container branch when no type matches.
                Log.i("request source", "资源Id没有");
                if (observer != null) {
                    observer.onClose();
                    observer.onError();
                }
                return;
            }
        }
        // Every handler chosen here gets the same settings as the splash path plus the bean, and
        // show3() runs only after all setters.
        handler.setActivity(activity).setContainer(container)
                .setPreload(allowShow)
                .setPlateBean(bean)
                .setCallback(callback)
                .setIndex(sourceId)
                .setSlotId(requestCode)
                .show3();
    }
}
