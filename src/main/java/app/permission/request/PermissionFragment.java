/*
 * Runs runtime permission requests on behalf of PermissionHelper and routes each result back to
 * the request that started it. requestPermissions stores the DisplayUtils under its requestCode
 * and asks the platform only for permissions not yet granted. onRequestPermissionsResult finds
 * that entry, removes it, and calls its callback with onAllGranted or a DeniedResult. Each
 * requestCode can have at most one pending request at a time.
 */
package app.permission.request;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    /**
     * Keyed by requestCode. An entry lives from requestPermissions until its result is delivered.
     */
    public final SparseArray<DisplayUtils> pendingRequests = new SparseArray<>();

    public PermissionFragment() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DisplayUtils request = pendingRequests.get(requestCode);
        if (request == null) {
            Log.e(PermissionHelper.TAG, "WMPermission.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            return;
        }
        // The entry is removed before any callback runs, so the same requestCode can be used
        // again, even from inside the callback.
        pendingRequests.remove(requestCode);

        // Return early in case some unexpected error
        if (permissions.length == 0) {
            // An empty result produces a DeniedResult with empty lists, so isAllNeverAsked()
            // reports true.
            request.callback.onDenied(new DeniedResult(new ArrayList<String>(), new ArrayList<String>()));
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // grantResults is index-aligned with permissions, so position i gives the outcome of
            // permissions[i].
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            request.callback.onAllGranted();
            return;
        }
        String[] deniedPermArray = PermissionHelper.toStringArray(deniedPermissions);
        // The rationale check runs after the denial. Denied permissions it does not return are
        // counted as never-ask in DeniedResult.
        List<String> showRationalePerms = PermissionHelper.filterShowRationale(getActivity(), deniedPermArray);
        DeniedResult result = new DeniedResult(deniedPermissions, showRationalePerms);
        request.callback.onDenied(result);
    }

    //申请
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(DisplayUtils request) {
        int requestCode = request.requestCode;
        // A second request with a code that is still pending is dropped and its callback is never
        // called.
        if (pendingRequests.indexOfKey(requestCode) >= 0) {
            Log.e(PermissionHelper.TAG, "WMPermission have a same requestCode " + requestCode + " that not deal");
            return;
        }
        pendingRequests.put(requestCode, request);
        String[] permissions = PermissionHelper.toStringArray(PermissionHelper.filterNotGranted(getContext(), request.permissions));
        // This calls Fragment's own requestPermissions(String[], int). The system answers through
        // onRequestPermissionsResult with the same requestCode.
        requestPermissions(permissions, requestCode);
    }


}
