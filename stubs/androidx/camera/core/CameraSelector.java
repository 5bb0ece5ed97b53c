// Stand-in for CameraX: which lens to bind; the stand-in has one placeholder camera.
package androidx.camera.core;

/**
 * Both selectors here are identical and pick no lens, unlike CameraX, where they choose the back
 * or front camera.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();
}
