/*
 * Funnels the many event names that plate handlers use into seven abstract hooks that a request
 * implements. Each final forwarder passes its position name and bt_id straight on: start, load and
 * ad-load names go to onEvent0, click names to onEvent3, close names to onEvent4, fail and
 * three-argument error names to onAdError, and the two seven-argument show names to the abstract
 * seven-argument onShow.
 */
package adsdk.plate.plate.callback;

import com.lorretec.plate.user.PlateBean;

/**
 * What a plate handler tells its request: load started (event 0), shown, clicked (event 3),
 * closed (event 4), failed, rewarded. The handlers call the same events under other names; those
 * hand on to the seven below.
 */
public abstract class AdCallback {
    /**
     * No forwarder leads to this no-argument error, so a handler must call it directly.
     */
    public abstract void onError();

    public abstract void onAdError(String position_name, String bt_id, String msg);

    public abstract void onEvent0(String position_name, String bt_id);

    public abstract void onEvent3(String position_name, String bt_id);

    public abstract void onEvent4(String position_name, String bt_id);

    public abstract void onShow(String position_name, String bt_id, String ktnetwork_name, String ktnetwork_slot_id, String price, String wz, PlateBean bean);

    /**
     * No forwarder leads here either, so a reward reaches a request only by a direct call.
     */
    public abstract void onReward(int currencyType, String rewardName);

    public final void onStart(String position_name, String bt_id) { onEvent0(position_name, bt_id); }

    public final void onLoadStart(String position_name, String bt_id) { onEvent0(position_name, bt_id); }

    /**
     * Unlike the seven-argument onShow, this two-argument overload reports event 0, the same as
     * load start, so the overload a handler picks decides which event is raised.
     */
    public final void onShow(String position_name, String bt_id) { onEvent0(position_name, bt_id); }

    public final void onAdLoad(String position_name, String bt_id) { onEvent0(position_name, bt_id); }

    public final void onError(String position_name, String bt_id, String msg) { onAdError(position_name, bt_id, msg); }

    public final void onFail(String position_name, String bt_id, String msg) { onAdError(position_name, bt_id, msg); }

    public final void onAdFail(String position_name, String bt_id, String msg) { onAdError(position_name, bt_id, msg); }

    public final void onAdShow(String position_name, String bt_id, String ktnetwork_name, String ktnetwork_slot_id, String price, String wz, PlateBean bean) {
        onShow(position_name, bt_id, ktnetwork_name, ktnetwork_slot_id, price, wz, bean);
    }

    /**
     * Playback is reported as a show, with the network, slot, price, wz and bean values passed
     * through unchanged.
     */
    public final void reportPlay(String position_name, String bt_id, String ktnetwork_name, String ktnetwork_slot_id, String price, String wz, PlateBean bean) {
        onShow(position_name, bt_id, ktnetwork_name, ktnetwork_slot_id, price, wz, bean);
    }

    public final void onClick(String position_name, String bt_id) { onEvent3(position_name, bt_id); }

    public final void reportClick(String position_name, String bt_id) { onEvent3(position_name, bt_id); }

    public final void onAdClick(String position_name, String bt_id) { onEvent3(position_name, bt_id); }

    public final void onAdClicked(String position_name, String bt_id) { onEvent3(position_name, bt_id); }

    public final void onClose(String position_name, String bt_id) { onEvent4(position_name, bt_id); }

    public final void reportClose(String position_name, String bt_id) { onEvent4(position_name, bt_id); }

    public final void onAdClose(String position_name, String bt_id) { onEvent4(position_name, bt_id); }

    public final void onAdClosed(String position_name, String bt_id) { onEvent4(position_name, bt_id); }
}
