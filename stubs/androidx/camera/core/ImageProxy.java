// Stand-in for CameraX: one camera frame handed to an analyzer.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    /**
     * No size, format or planes here, unlike CameraX's ImageProxy.
     */
    ImageInfo getImageInfo();

    @Override
    void close();
}
