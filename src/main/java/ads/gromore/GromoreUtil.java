/*
 * Digs an eCPM value out of an ad's mediation objects by reflection, and refreshes plugin install
 * flags in SharedPreferences once per process. maxEcpmFromFields passes each of a bridge's field
 * values to findCpmInObject. That method uses collectFieldValues and findMaxCpm to reach List
 * fields, whose elements readCpm scores through getCpm() or, for Bridge elements, through double
 * fields gathered by collectFields. Most reflective failures are swallowed, so unreadable data
 * yields 0.0. updatePluginInstallFlags is called from GromoreInitAdapter.initSDK and compares
 * installed plugin folder versions with the current SDK version.
 */
package ads.gromore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gromore 插件更新、广告收益提取工具类
 * 负责插件标志位刷新、ECPM 数据解析等功能
 */
public class GromoreUtil {

    // 日志标签
    public static final String LOG_TAG = "KaelGromoreUtil";
    // 插件更新检查标记（volatile 保证可见性）
    public static volatile boolean pluginUpdateChecked;
    // 同步锁，用于 updatePluginInstallFlags 方法线程安全
    public static final Object lock = new Object();

    /**
     * 异常处理（空实现）
     */
    public static void handleError(Throwable error) {
    }

    /**
     * 提取广告的最高收益值，并除以 100 返回
     */
    public static double maxEcpmFromFields(Object bridge) {
        // bridge must be non-null, since getClass() sits outside any try. The largest value across
        // fields is divided by 100: a best of 1250.0 returns 12.5, and no positive value returns
        // 0.0.
        double bestCpm = 0.0;
        final Field[] fields = bridge.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                Object raw = f.get(bridge);
                if (raw != null) {
                    double current = findCpmInObject(raw);
                    if (current > bestCpm) {
                        bestCpm = current;
                    }
                }
            } catch (Throwable ignore) {
                // reflection failure of a field should not break the flow
            }
        }
        return bestCpm / 100.0;
    }

    /**
     * 从对象的字段值中查找第一个大于 0 的 CPM 值
     */
    public static double findCpmInObject(Object bean) {
        if (bean == null) {
            return 0.0;
        }
        try {
            // Values come from the bean's own fields plus one nested level, so the search reaches
            // at most two levels down.
            final List<Object> fieldObjects = collectFieldValues(bean);
            if (null == fieldObjects || 0 == fieldObjects.size()) {
                return 0.0;
            }
            // Unlike maxEcpmFromFields, this returns the first positive cpm in field order, not
            // the largest across values.
            for (Object obj : fieldObjects) {
                if (obj == null) {
                    continue;
                }
                final Class<?> c0 = obj.getClass();
                Class<?> c1 = null;
                Class<?> cur = c0;
                // 找到直接继承 Object 的那一层类
                while (null != cur && !cur.getName().equals(Object.class.getName())) {
                    if (cur.getSuperclass().getName().equals(Object.class.getName())) {
                        c1 = cur;
                    }
                    cur = cur.getSuperclass();
                }
                if (null == c1) {
                    continue;
                }
                final double cpm = findMaxCpm(c1, obj);
                if (cpm > 0.0) {
                    return cpm;
                }
            }
        } catch (Throwable t) {
            handleError(t);
        }
        return 0.0;
    }

    /**
     * 收集对象所有字段值（包括嵌套对象字段）
     */
    public static List<Object> collectFieldValues(Object obj) {
        final List<Object> result = new ArrayList<Object>();
        try {
            // Only fields declared on each object's own class are read, not inherited ones. Nested
            // values are added even when null, and an exception part-way returns what was gathered
            // so far.
            final Field[] f1 = obj.getClass().getDeclaredFields();
            for (Field f : f1) {
                f.setAccessible(true);
                Object o = f.get(obj);
                if (null != o) {
                    result.add(o);
                    Field[] f2 = o.getClass().getDeclaredFields();
                    for (Field nf : f2) {
                        nf.setAccessible(true);
                        result.add(nf.get(o));
                    }
                }
            }
        } catch (Throwable t) {
            handleError(t);
        }
        return result;
    }

    /**
     * 查找类中所有 List 字段，并返回最高 cpm 值
     */
    public static double findMaxCpm(Class<?> superClazz, Object baseObj) {
        // 遍历父类（循环体为空）
        try {
            for (Class<?> superClass = baseObj.getClass().getSuperclass(); !(superClass instanceof Object);
                    superClass = superClass.getSuperclass()) {
            }
        } catch (Throwable ignore) {
            // ignore
        }

        double ret = 0.0;
        try {
            // Fields come from superClazz but values from baseObj, so superClazz must be baseObj's
            // class or one of its superclasses.
            final Field[] fields = superClazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object obj = field.get(baseObj);
                if (!(obj instanceof List) || obj == null) {
                    continue;
                }
                final List<?> list = (List<?>) obj;
                if (list.size() <= 0) {
                    continue;
                }
                // Every element of every non-empty List field is scored, and the largest score
                // wins; elements scoring 3.0 and 8.5 give 8.5.
                for (Object o : list) {
                    final double cpm = readCpm(o);
                    if (cpm > ret) {
                        ret = cpm;
                    }
                }
            }
        } catch (Throwable t) {
            handleError(t);
        }
        return ret;
    }

    /**
     * 从对象取得 cpm 值（方法或字段）
     */
    public static double readCpm(Object obj) {
        double ret = 0.0;
        // 优先尝试 getCpm() 方法
        if (obj != null) {
            try {
                // getMethod finds only public methods, including inherited ones; invoke boxes a
                // primitive double to Double, while other numeric return types are ignored.
                final Method method = obj.getClass().getMethod("getCpm");
                method.setAccessible(true);
                final Object value = method.invoke(obj);
                if (value instanceof Double) {
                    ret = (Double) value;
                    // A non-positive getCpm result is not returned here but stays in ret as the
                    // starting floor for the Bridge field scan.
                    if (ret > 0.0) {
                        return ret;
                    }
                }
            } catch (Throwable t1) {
                // ignore, try next
            }
        }

        // 回退：若为 Bridge 类型，扫描其所有字段中的 double 字段，取最大值
        if (obj instanceof Bridge) {
            final List<Field> fields = new ArrayList<Field>();
            collectFields(obj.getClass(), fields);
            for (Field f : fields) {
                if (f.getType() == double.class) {
                    try {
                        f.setAccessible(true);
                        final double v = (Double) f.get(obj);
                        // Keeps the largest double field found across the class and its
                        // superclasses, starting from whatever getCpm left in ret.
                        if (ret <= v) {
                            ret = v;
                        }
                    } catch (Throwable t2) {
                        // ignore
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 递归收集当前类及父类的所有字段
     */
    public static void collectFields(Class<?> klass, List<Field> outFields) {
        try {
            // Recursion stops at null or Object, so Object's fields are never added; subclass
            // fields come before superclass fields in outFields.
            if (klass == null || klass.getName().equals(Object.class.getName())) {
                return;
            }
            final Field[] declared = klass.getDeclaredFields();
            if (null == declared || declared.length <= 0) {
            } else {
                final List<Field> list = Arrays.asList(declared);
                outFields.addAll(list);
            }
            collectFields(klass.getSuperclass(), outFields);
        } catch (Throwable t) {
            handleError(t);
        }
    }

    /**
     * 更新 Pangle 插件安装标志位到 SharedPreferences（forbid_gm_refresh 为 false 时跳过）
     */
    public static void updatePluginInstallFlags(Context context, Map<String, Object> serviceExtras) {
        // The flag is set inside the lock before any work, so the refresh runs at most once per
        // process even when it returns early or throws.
        if (pluginUpdateChecked) {
            return;
        }
        synchronized (lock) {
            if (pluginUpdateChecked) {
                return;
            }
            pluginUpdateChecked = true;
            try {
                // forbid_gm_refresh 显式为 false 时不处理
                final Object obj = serviceExtras.get("forbid_gm_refresh");
                if (obj instanceof Boolean && !((Boolean) obj)) {
                    return;
                }

                // Both files/pangle_p and its com.byted.pangle.m folder must exist; a missing
                // level ends the method with nothing written.
                final File oldFile = new File(context.getFilesDir(), "pangle_p");
                if (!oldFile.exists()) {
                    return;
                }
                final File pluginFlags = new File(oldFile.getAbsolutePath(),
                    "com.byted.pangle.m");
                if (!pluginFlags.exists()) {
                    return;
                }

                final File[] flagFolders = pluginFlags.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        final String fn = pathname.getName();
                        // Keeps only names like version-4200, so the later parseInt sees digits
                        // only; digits beyond int range throw and end in the catch.
                        if (fn.matches("^version-(\\d+)$")) {
                            return true;
                        }
                        return false;
                    }
                });
                if (flagFolders == null || flagFolders.length == 0) {
                    return;
                }

                // 获取当前 SDK 版本并构造数字
                final GromoreInitAdapter adapter = GromoreInitAdapter.getInstance();
                final String sdkVersion = adapter.getNetworkVersion();
                final String[] parts = sdkVersion.split("\\.");
                StringBuilder sb = new StringBuilder();
                for (String p : parts) {
                    sb.append(p);
                }

                final SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "pangle_meta_data_sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                final int currVersionNumber = Integer.parseInt(sb.toString());
                for (File folder : flagFolders) {
                    // Each folder's flag is true only when its number equals the current one: with
                    // current 4200, version-4200 is marked true and version-4100 false.
                    final int installedVersion = Integer.parseInt(folder.getName().split("-")[1]);
                    editor.putBoolean("INSTALLED_com.byted.pangle.m-" + installedVersion,
                        installedVersion == currVersionNumber);
                    editor.commit();
                }
            } catch (Throwable error) {
                // Every failure ends here, and pluginUpdateChecked stays true, so the refresh is
                // not retried in this process.
                Log.e(LOG_TAG, "fbPluginUpdate() >>> error: " + error.getMessage());
            }
        }
    }
}
