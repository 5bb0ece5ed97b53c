// Stand-in for CameraX: a failed capture.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * There is no error code here, unlike CameraX, whose exception carries one read by
     * getImageCaptureError.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
