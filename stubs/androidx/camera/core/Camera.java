// Stand-in for CameraX: the camera a bind returns.
package androidx.camera.core;

/**
 * Empty here, unlike CameraX's Camera, which offers getCameraControl and getCameraInfo.
 */
public interface Camera {
}
