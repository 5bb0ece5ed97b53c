/*
 * Attaches one shared PermissionFragment to an activity under TAG and provides static permission
 * checks. with() wraps a new helper in a DisplayUtils.Builder. performRequest calls onAllGranted
 * directly below Android M, or when every permission is already granted. Otherwise it hands the
 * request to the fragment, which delivers the callback later.
 */
package app.permission.request;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static final String TAG = "WMPermission";
    public PermissionFragment fragment;

    public PermissionHelper(Activity activity) {
        // The fragment is looked up by TAG, so helpers created for the same activity share one
        // fragment and its pendingRequests map.
        fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commit();
            // Running the commit immediately attaches the fragment now, so fragment.getContext()
            // is usable before the first request.
            fm.executePendingTransactions();
        }
    }

    public static DisplayUtils.Builder with(Activity activity) {
        return new DisplayUtils.Builder(new PermissionHelper(activity));
    }

    public static String[] toStringArray(List<String> perms) {
        return perms.toArray(new String[perms.size()]);
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGranted(Context context, String permission) {
        // Below Android M, permissions are granted at install time, so every permission counts as
        // granted and no runtime check is made.
        return !isAtLeastMarshmallow() || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> filterShowRationale(Activity activity, String... perms) {
        List<String> list = new ArrayList<>();
        for (String perm : perms) {
            // A permission is kept only when the system says a rationale may be shown. This is
            // false after the user chose not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                list.add(perm);
            }
        }
        return list;
    }

    public static List<String> filterNotGranted(Context context, String... perms) {
        List<String> list = new ArrayList<>();
        for (String perm : perms) {
            if (!isGranted(context, perm)) {
                list.add(perm);
            }
        }
        return list;
    }

    //检查权限
    public boolean hasAllPermissions(DisplayUtils request) {
        // Below Android M this returns true without checking anything. It also returns true for an
        // empty permissions array.
        if (isAtLeastMarshmallow()) {
            for (String permission : request.permissions) {
                if (!isGranted(fragment.getContext(), permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    //添加请求
    public void performRequest(DisplayUtils request) {
        PermissionCallback callback = request.callback;
        if (!isAtLeastMarshmallow()) {
            callback.onAllGranted();
            return;
        }
        String[] perms = request.permissions;
        // This filter only decides whether the fragment is needed at all. The fragment filters the
        // permissions again before asking the system.
        List<String> requests = filterNotGranted(fragment.getContext(), perms);
        if (requests.isEmpty()) {
            callback.onAllGranted();
        } else {
            fragment.requestPermissions(request);
        }
    }
}
