// Stand-in for CameraX: the preview use case; the placeholder camera has no frames to stream, so the
// PreviewView it is given shows a plain placeholder.
package androidx.camera.core;

import android.util.Size;

public final class Preview extends UseCase {
    /** Where the preview is shown (a PreviewView). */
    public interface SurfaceProvider {
    }

    SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public static final class Builder {
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        /**
         * The size is ignored here; CameraX uses it to choose the preview resolution.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
