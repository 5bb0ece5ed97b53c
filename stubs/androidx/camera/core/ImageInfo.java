// Stand-in for CameraX: what is known about a frame.
package androidx.camera.core;

public interface ImageInfo {
    /**
     * Only the rotation is offered here; CameraX's ImageInfo also gives a timestamp.
     */
    int getRotationDegrees();
}
