/*
 * Base for express ads: it wires an ad's data to an interaction controller, reports clicks and,
 * when the ad's shake config enables it, turns accelerometer shakes into a callback. The
 * constructor picks the controller and creates the shake detector. A subclass's createView must
 * set view before the no-argument sensor methods and reportTouch can act. startSensor attaches the
 * detector to this ad and registers it, and a detected shake calls onShake, which vibrates. Clicks
 * go through sendEvent, whose reporter result may replace the action URL before the controller
 * handles the click; destroy drops the ad data, controller and view.
 */
package adsdk.internal.platform.ads.express;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.data.ShakeConfig;
import com.garlaren.dsp.internal.widget.AdView;

import adsdk.internal.platform.ads.core.SdkCore;
import adsdk.internal.platform.ads.interaction.InteractionHandler;
import adsdk.core.engine.impl.common.ErrorLogger;
import ads.network.sdk.impl.events.AdEventReporter;

import java.util.Map;

public abstract class BaseExpressAd implements InteractionHandler.Host {
    public AdView view;
    /**
     * Passed unchanged to the click reporter on every click event; set through setClickType.
     */
    public int clickType;
    public d adInfo;
    /**
     * Fixed at construction from the shake config, so later config changes do not turn detection
     * on or off.
     */
    public final boolean sensorEnabled;
    public InteractionHandler videoController;
    /**
     * Stays null when shake is disabled, which makes startSensor and stopSensor do nothing.
     */
    public ExpressVideoAdAdapter sensorListener;

    /**
     * 视图生命周期回调
     */
    public interface ExpressVideoView {

        /**
         * 展示时回调
         */
        void onShow();

        /**
         * 点击事件
         * 确定是点击行为时回调
         */
        void onClick();
        /**
         * 卸载事件，释放逻辑
         */
        void onDetachedFromWindow();
    }

    /**
     * adInfo must be non-null because its shake config is read at once.
     */
    public BaseExpressAd(d adInfo) {
        this.adInfo = adInfo;
        this.videoController = InteractionHandler.create(adInfo);
        // Only controllers that implement HostAware are given this ad as host; others run without
        // a back reference.
        if (videoController instanceof InteractionHandler.HostAware) {
            ((InteractionHandler.HostAware) videoController).setHost(this);
        }
        ShakeConfig cta = adInfo.shakeConfig;
        sensorEnabled = cta.enabled;
        if (sensorEnabled) {
            sensorListener = new ExpressVideoAdAdapter(cta.threshold);
        }
    }

    @Override
    public boolean isActive() {
        // Always reports the ad as active.
        return true;
    }

    public void sendEvent(Map<String, Object> extra) {
        sendEventInternal(extra, false);
    }

    /**
     * 上报点击；force 为 true 时只上报，不处理点击结果
     */
    public void sendEventInternal(Map<String, Object> extra, final boolean force) {
        // The callback receives the URL from the reporter; with force set, the click is only
        // reported and the callback returns at once.
        AdEventReporter.reportClick(adInfo, "EVENT_CLICK", extra, clickType,
                new AdEventReporter.ResultCallback<String>() {
                    @Override
                    public void onResult(String url) {
                        // adInfo is null once destroy has run, so a result that arrives after
                        // destroy is ignored.
                        if (adInfo == null || force) {
                            return;
                        }
                        try {
                            // An empty URL keeps the existing action URL.
                            if (!TextUtils.isEmpty(url)) {
                                adInfo.action.url = url;
                            }
                            if (videoController != null) {
                                videoController.handleClick();
                            } else {
                                // The controller is null after destroy, so the click is reported
                                // as an error with the action type instead of being handled.
                                AdEventReporter.reportEvent(adInfo, "EVENT_ERROR", "unknown click type ["+ adInfo.action.type+"]");
                            }
                        } catch (Throwable cause) {
                            ErrorLogger.log(cause);
                        }
                    }
                });
    }

    /**
     * 构建视图
     * @param context 传入的上下文
     */
    public abstract void createView(@NonNull Context context);

    /**
     * 开始传感器监听
     */
    public void startSensor() {
        startSensor(null);
    }

    /**
     * A null context falls back to the view's context; with neither, nothing is registered.
     */
    public void startSensor(Context context) {
        if (context == null) {
            if (view == null || view.getContext() == null) {
                return;
            }
        }
        if (sensorListener != null) {
            // The application context is used, so the registration does not hold the view's
            // context.
            SensorManager sensorManager = (SensorManager) ((context != null ? context : view.getContext()).getApplicationContext()).getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    // attach must come before registration, so the first event already has a
                    // callback and a main-thread handler.
                    sensorListener.attach(this);
                    sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    /**
     * 停止传感器监听
     */
    public void stopSensor() {
        stopSensor(null);
    }

    /**
     * Uses the same context fallback as startSensor; unregistering needs a manager, which it takes
     * from that context.
     */
    public void stopSensor(Context context) {
        if (context == null) {
            if (view == null || view.getContext() == null) {
                return;
            }
        }
        if (sensorListener != null) {
            SensorManager sensorManager = (SensorManager) ((context != null ? context : view.getContext()).getApplicationContext()).getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    // Clears the callback and pending re-enable posts before unregistering, so a
                    // late event cannot call back into this ad.
                    sensorListener.release();
                    sensorManager.unregisterListener(sensorListener, accelerometer);
                }
            }
        }
    }

    public void onShake() {
        vibrate();
    }

    public void reportTouch() {
        // Needs view to be set; the touch coordinates become the extra fields of the click event.
        sendEvent(view.getTouchCoords().toMap());
    }

    @Override
    public void onDownloadConfirmDialogShow() {}

    @Override
    public void onDownloadConfirmDialogDismiss() {}

    public final void vibrate() {
        try {
            Context context = SdkCore.getInstance().getContext();
            // Vibrates only when the app context exists and the VIBRATE permission is granted to
            // this process.
            if (context != null && context.checkPermission(Manifest.permission.VIBRATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // API 26 and above take a 400 ms one-shot VibrationEffect at default
                    // amplitude; older versions take the plain 400 ms duration.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(400);
                    }
                }
            }
        } catch (Throwable cause) {
            // Any failure is swallowed; the stack trace is printed only in debug mode.
            if (SdkCore.getInstance().isDebug()) {
                cause.printStackTrace();
            }
        }
    }

    /**
     * Clearing adInfo first makes any click result still in flight return early in
     * sendEventInternal.
     */
    public void destroy() {
        adInfo = null;
        if (videoController != null) {
            videoController.release();
            videoController = null;
        }
        view = null;
    }

    public View getView() {
        return view;
    }

    public void setCallback(InteractionHandler.Listener callback) {
        // A null callback is ignored, and after destroy no listener can be set.
        if (videoController != null && callback != null) {
            videoController.listener = callback;
        }
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * 加速度传感器摇一摇检测
     */
    public static class ExpressVideoAdAdapter implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Drops an event whose timestamp is less than 200 after the last accepted one;
            // accepted events update lastTimestamp.
            if ((event.timestamp - lastTimestamp) < 200) {
                return;
            }
            lastTimestamp = event.timestamp;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Takes gravity off z, so a device lying flat at rest reads about 0 rather than about
            // 9.8.
            z = z - SensorManager.GRAVITY_EARTH;

            // An axis fires when its reading exceeds the threshold and its sign differs from the
            // last firing value on that axis. With threshold 15 and lastX 0, x = 18 fires and
            // stores 18; a later x = 20 gives a positive product and does not fire, while x = -17
            // does.
            if (Math.abs(x)  > threshold && lastX * x <= 0) {
                trigger();
                lastX = x;
                return;
            }
            // Axes are checked in x, y, z order, and only the first one that fires is handled for
            // each event.
            if (Math.abs(y)  > threshold && lastY * y  <= 0) {
                trigger();
                lastY = y;
                return;
            }
            if (Math.abs(z) > threshold && lastZ * z  <= 0) {
                trigger();
                lastZ = z;
                return;
            }
        }

        /**
         * Fires only while enabled and then disables itself, so each shake gives one callback.
         */
        public final void trigger() {
            if (enabled && callback != null) {
                callback.onShake();
                enabled = false;
                // 1 秒后重新允许触发
                if (handler != null) {
                    // The re-enable is posted on the main looper after 1000 ms; with no handler,
                    // enabled stays false until the next attach.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                enabled = true;
                            } catch (Throwable cause) { /* ignored */
                            }
                        }
                    }, 1000L);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        public BaseExpressAd callback;
        /**
         * Volatile because sensor callbacks set it and the main-thread runnable clears it.
         */
        public volatile boolean enabled = true;
        public Handler handler = null;

        public long lastTimestamp = 0L;

        /**
         * Start at 0, so the first reading over the threshold on any axis fires, whatever its
         * sign.
         */
        public float lastX;
        public float lastY;
        public float lastZ;
        public final int threshold;

        public ExpressVideoAdAdapter(int threshold) {
            this.threshold = threshold;
        }

        /**
         * removeCallbacksAndMessages(null) drops every pending re-enable post.
         */
        public void release() {
            callback = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
        }

        /**
         * Resets enabled, so a detector left disabled by an earlier shake works again after
         * reattaching.
         */
        public void attach(BaseExpressAd ad) {
            callback = ad;
            enabled = true;
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
