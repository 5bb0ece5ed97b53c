// Stand-in for CameraX (androidx.camera, not served; the camera is a device): the base of the use cases
// that ProcessCameraProvider binds.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;

    /** Set by the provider's bind and unbind. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
