// Stand-in for RxPermissions (not served): asks through the activity with the app's own permission request
// (app.permission.request) and emits one answer per permission.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import app.permission.request.DeniedResult;
import app.permission.request.PermissionCallback;
import app.permission.request.PermissionHelper;
import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * RxPermissions rejects an empty permission list with an IllegalArgumentException, but this
     * stub makes no such check and passes the empty list on.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> PermissionHelper.with(activity)
                .permissions(permissions)
                .requestCode(REQUEST_CODE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        for (String p : permissions) emitter.onNext(new Permission(p, true, false));
                        emitter.onComplete();
                    }

                    @Override
                    public void onDenied(DeniedResult result) {
                        for (String p : permissions) {
                            emitter.onNext(new Permission(p, !result.deniedPerms.contains(p),
                                    result.showRationalePerms.contains(p)));
                        }
                        emitter.onComplete();
                    }
                })
                .request());
    }
}
