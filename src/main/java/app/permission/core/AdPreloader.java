/*
 * Wraps a callback-based permission request in an Observable. Each subscription builds a
 * PermissionHelper request on the fragment's activity with a new request code. Whichever callback
 * fires emits one ExpressVideoAdAdapter and then completes the stream.
 */
package app.permission.core;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

import app.permission.request.DeniedResult;
import app.permission.request.PermissionCallback;
import app.permission.request.PermissionHelper;
import io.reactivex.Observable;

/**
 * Rx form of the permission request: asks through the fragment's activity and emits one answer.
 */
public class AdPreloader {
    /**
     * Static, so every instance draws from the same counter, and getAndIncrement gives each call a
     * distinct value even across threads. The 0xff mask in request limits codes to 0–255, so the
     * 256th call reuses 0 (256 & 0xff = 0).
     */
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(1);
    private final Fragment fragment;

    public AdPreloader(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is requested until subscription, and each subscriber triggers its own request. If
     * the fragment is detached, requireActivity throws inside create, and the subscriber receives
     * that as an error.
     */
    public Observable<ExpressVideoAdAdapter> request(String... permissions) {
        return Observable.create(emitter -> PermissionHelper.with(fragment.requireActivity())
                .permissions(permissions)
                .requestCode(NEXT_CODE.getAndIncrement() & 0xff)
                .callback(new PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        emitter.onNext(new ExpressVideoAdAdapter(true, false));
                        emitter.onComplete();
                    }

                    @Override
                    public void onDenied(DeniedResult result) {
                        // The second flag is true only when showRationalePerms is non-empty,
                        // meaning at least one denied permission can still be explained to the
                        // user.
                        emitter.onNext(new ExpressVideoAdAdapter(false, !result.showRationalePerms.isEmpty()));
                        emitter.onComplete();
                    }
                })
                .request());
    }
}
