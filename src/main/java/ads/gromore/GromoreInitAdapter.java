/*
 * Adapts the TTAdSdk to the ATSDK mediation layer as a lazily created singleton that starts the
 * SDK once and passes the result to every waiting caller. At construction it asks, by reflection,
 * whether the toutiao init manager reports CSJ mediation. If it does, initSDK and the three
 * setters forward to that manager. Otherwise initSDK serializes start-up through lock and
 * initInProgress, and queues callbacks in pendingCallbacks. It then builds a TTAdConfig on the
 * main thread, and notifyCallbacks drains the queue once start succeeds or fails.
 */
package ads.gromore;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GromoreInitAdapter extends ATInitMediation {
    // 单例实现
    public static volatile GromoreInitAdapter instance;
    // 日志标签
    public static final String LOG_TAG = "\u0401v\u0419fvott\u03bdu\u3183\u04240";
    // 同步锁
    public final Object lock = new Object();
    // 待通知回调列表
    public List<MediationInitCallback> pendingCallbacks;
    // Gromore 配置构建器
    public MediationConfig.Builder mediationConfigBuilder;
    // 自定义控制器
    public TTCustomController customController;
    // SDK 就绪状态
    public boolean sdkReady;
    /** 是否开启直接下载 */
    public boolean openDirectDownload = true;
    // 初始化中标记
    public AtomicBoolean initInProgress = new AtomicBoolean(false);

    // CSJ 初始化管理器类名（用于反射调用）
    public final String managerClassName = "com.anythink.network.toutiao.TTATInitManager";
    // 是否使用 CSJ 聚合初始化器
    public boolean csjMediationEnabled = false;

    public GromoreInitAdapter() {
        // Probing here fixes the delegation choice before any initSDK or setter call can read it.
        checkCsjMediation();
    }

    // 检查是否启用 CSJ 聚合
    private void checkCsjMediation() {
        try {
            // getManagerInstance returns null when the manager cannot be built; getMethod then
            // throws and the catch leaves the flag false.
            Object logicObj = getManagerInstance();
            Method loadClassMethod = logicObj.getClass().getMethod("isMediationCSJ");
            Object result = loadClassMethod.invoke(logicObj);
            // A non-Boolean result is ignored, keeping delegation off.
            if (result instanceof Boolean) {
                csjMediationEnabled = (boolean) result;
            }
        } catch (Throwable e) {
            if (ATSDK.isNetworkLogDebug()) {
                e.printStackTrace();
            }
        }
    }

    // 反射获取 CSJ 管理器实例
    private Object getManagerInstance() {
        try {
            // forName throws when the class is not packaged, and asSubclass throws when it does
            // not extend ATInitMediation; both end in the catch with a null return.
            Class<? extends ATInitMediation> clazz = Class.forName(managerClassName)
                .asSubclass(ATInitMediation.class);
            // A throwaway instance is built through the no-arg constructor, made accessible in
            // case it is not public, only so getInstance can be invoked; its return value is what
            // callers use.
            Constructor<? extends ATInitMediation> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            ATInitMediation initManager = constructor.newInstance();
            Method getInstanceMethod = initManager.getClass().getMethod("getInstance");
            return getInstanceMethod.invoke(initManager);
        } catch (Throwable e) {
            if (ATSDK.isNetworkLogDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 获取日志标签
    public static String getLogTag() {
        return LOG_TAG;
    }

    // 单例获取方法（双重检查锁）
    public static GromoreInitAdapter getInstance() {
        // The outer check skips locking once the singleton exists; the inner check stops two
        // threads that both saw null from creating two adapters.
        if (instance == null) {
            synchronized (GromoreInitAdapter.class) {
                if (instance == null) {
                    instance = new GromoreInitAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 Gromore SDK
     */
    @Override
    public void initSDK(final Context context, final Map<String, Object> serviceExtras,
                        final MediationInitCallback callback) {
        // 更新插件安装标志位
        GromoreUtil.updatePluginInstallFlags(context, serviceExtras);
        // 优先使用 CSJ 聚合初始化器
        if (csjMediationEnabled) {
            // Delegation returns right after the reflected initSDK is invoked, leaving the
            // callback to the manager; if reflection fails, control falls through to local
            // initialization.
            try {
                Object logicObj = getManagerInstance();
                Method loadClassMethod = logicObj.getClass().getMethod("initSDK",
                    Context.class, Map.class, MediationInitCallback.class);
                loadClassMethod.invoke(logicObj, context, serviceExtras, callback);
                return;
            } catch (Throwable e) {
                if (ATSDK.isNetworkLogDebug()) {
                    e.printStackTrace();
                }
            }
        }

        // 已初始化则直接回调成功
        if (TTAdSdk.isSdkReady() || sdkReady) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // 加入待回调列表，避免重复初始化
        synchronized (lock) {
            // Only the first caller gets past this point; a caller arriving while start-up runs
            // has its callback queued and answered by the same notifyCallbacks pass.
            if (initInProgress.get()) {
                if (callback != null) {
                    pendingCallbacks.add(callback);
                }
                return;
            }
            // The list must exist before initInProgress becomes true, because the queuing branch
            // above adds to it without a null check.
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<MediationInitCallback>();
            }
            initInProgress.set(true);
        }

        final String appId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        // The starting caller's own callback joins the same queue, so it is answered together with
        // callers queued while start-up ran.
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // 设置直接下载网络类型
        final int[] directDownloadNetworkType;
        // Turning direct download off narrows the network-type array from five values to the
        // single value 2.
        if (openDirectDownload) {
            directDownloadNetworkType = new int[]{1, 2, 3, 4, 5};
        } else {
            directDownloadNetworkType = new int[]{2};
        }

        // The application context, not the caller's possibly short-lived one, is what the
        // main-thread task hands to TTAdSdk.init.
        final Context finalContext = context.getApplicationContext();
        // 获取应用名称用于配置
        final String appName = context.getPackageManager()
            .getApplicationLabel(context.getApplicationInfo()).toString();

        // 主线程初始化 SDK
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This path runs only when the flag was false or delegation failed.
                if (ATSDK.isNetworkLogDebug()) {
                    Log.d(LOG_TAG, "start init,includeCSJMediationAdapter: "
                        + isCsjEnabled(GromoreInitAdapter.this));
                }

                try {
                    TTAdConfig.Builder ttAdConfigBuilder = new TTAdConfig.Builder()
                        .appId(appId)
                        .useMediation(true)
                        .useTextureView(true)
                        .appName(appName)
                        .titleBarTheme(1)
                        .directDownloadNetworkType(directDownloadNetworkType)
                        .supportMultiProcess(false);

                    if (ATSDK.isNetworkLogDebug()) {
                        ttAdConfigBuilder.debug(true);
                    }

                    // The controller and mediation config are read here, when the task runs, so
                    // setters called after this point do not affect this start.
                    if (customController != null) {
                        ttAdConfigBuilder.customController(customController);
                    }
                    if (mediationConfigBuilder != null) {
                        ttAdConfigBuilder.setMediationConfig(mediationConfigBuilder.build());
                    }

                    // init and start share one try, so a throw from building the config, init or
                    // start reaches every queued callback with an empty error code.
                    TTAdSdk.init(finalContext, ttAdConfigBuilder.build());
                    // 启动 SDK
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                            // SDK 启动成功后切至线程池标记就绪并通知回调
                            GromoreInitAdapter.this.runOnThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    // sdkReady is set before notifying, so an initSDK call
                                    // arriving after the queue drains answers at once instead of
                                    // starting again.
                                    sdkReady = true;
                                    notifyCallbacks(true, null, null);
                                }
                            });
                        }

                        @Override
                        public void fail(int code, String message) {
                            // sdkReady stays false here, so a later initSDK retries; a code of
                            // 4000 with message timeout reaches callers as "4000 | timeout".
                            notifyCallbacks(false, code + "", message);
                        }
                    });

                } catch (Throwable t) {
                    notifyCallbacks(false, "", t.getMessage());
                }
            }
        });
    }

    // 通知回调结果
    private void notifyCallbacks(boolean isSuccess, String errorCode, String errorMsg) {
        // Holding lock stops initSDK from queuing a callback between the loop and clear();
        // resetting initInProgress last lets the next initSDK start a fresh attempt.
        synchronized (lock) {
            final int callbackCount = pendingCallbacks.size();
            for (int i = 0; i < callbackCount; i++) {
                MediationInitCallback callback = pendingCallbacks.get(i);
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess();
                    } else {
                        // On the exception path the code is empty, so callers receive " |
                        // message".
                        callback.onFail(errorCode + " | " + errorMsg);
                    }
                }
            }
            pendingCallbacks.clear();
            initInProgress.set(false);
        }
    }

    /**
     * 反射设置直接下载开关
     */
    public void setIsOpenDirectDownload(boolean newvalue) {
        // The local value is kept even when delegating, so it still applies if delegated initSDK
        // fails and local initialization runs.
        openDirectDownload = newvalue;
        if (csjMediationEnabled) {
            try {
                Object logicObj = getManagerInstance();
                Method loadClassMethod = logicObj.getClass().getMethod("setIsOpenDirectDownload", boolean.class);
                loadClassMethod.invoke(logicObj, newvalue);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * 反射设置 Gromore 配置构建器
     */
    public void setMediationConfigBuilder(MediationConfig.Builder builder) {
        // Stored for the next local start; forwarding happens only in delegation mode and any
        // reflection failure is dropped.
        this.mediationConfigBuilder = builder;
        if (csjMediationEnabled) {
            try {
                Object logicObj = getManagerInstance();
                Method loadClassMethod = logicObj.getClass().getMethod("setMediationConfigBuilder", MediationConfig.Builder.class);
                loadClassMethod.invoke(logicObj, builder);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * 反射设置自定义控制器
     */
    public void setTtCustomController(TTCustomController setTtCustomController) {
        // Same pattern: kept locally and forwarded only when delegating.
        this.customController = setTtCustomController;
        if (csjMediationEnabled) {
            try {
                Object logicObj = getManagerInstance();
                Method loadClassMethod = logicObj.getClass().getMethod("setTtCustomController", TTCustomController.class);
                loadClassMethod.invoke(logicObj, setTtCustomController);
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    // 获取网络名称标识
    @Override
    public String getNetworkName() {
        return "Gromore";
    }

    // 获取 SDK 版本号，失败返回空字符串
    @Override
    public String getNetworkVersion() {
        try {
            // Returns an empty string when the manager is unavailable;
            // GromoreUtil.updatePluginInstallFlags then fails to parse it and logs the error.
            return TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable t) {
            Log.e(LOG_TAG, "getNetworkVersion() >>> " + t.getMessage());
            return "";
        }
    }

    // 返回 Provider 类名列表
    @Override
    public List getProviderStatus() {
        List<String> providers = new ArrayList<String>();
        providers.add("com.bytedance.sdk.openadsdk.multipro.TTMultiProvider");
        providers.add("com.bytedance.sdk.openadsdk.TTFileProvider");
        return providers;
    }

    // 获取 SDK 核心类名
    @Override
    public String getNetworkSDKClass() {
        return "com.bytedance.sdk.openadsdk.TTAdSdk";
    }

    // 判断是否启用 CSJ 聚合
    public static boolean isCsjEnabled(GromoreInitAdapter adapter) {
        // These static helpers act directly on the given adapter; only notifyInitResult takes
        // lock, through notifyCallbacks.
        return adapter.csjMediationEnabled;
    }

    // 设置 SDK 就绪状态
    public static boolean setSdkReady(GromoreInitAdapter adapter, boolean ready) {
        adapter.sdkReady = ready;
        // Echoes the value it stored.
        return ready;
    }

    // 在线程池执行任务
    public static void runOnPool(GromoreInitAdapter adapter, Runnable r) {
        adapter.runOnThreadPool(r);
    }

    // 通知初始化结果
    public static void notifyInitResult(GromoreInitAdapter adapter, boolean success, String code,
                                        String msg) {
        // Drains the same queue as a normal start, including resetting initInProgress.
        adapter.notifyCallbacks(success, code, msg);
    }
}
