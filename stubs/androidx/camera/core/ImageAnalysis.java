// Stand-in for CameraX: the analysis use case; once bound, the placeholder camera hands its analyzer one frame.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    final int rotation;
    Executor executor;
    Analyzer analyzer;

    ImageAnalysis(int rotation) {
        this.rotation = rotation;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the provider when bound: one placeholder frame. */
    public void deliverFrame() {
        if (analyzer == null) return;
        // Only the target rotation sets the degrees here; CameraX also counts the sensor's
        // orientation.
        final int degrees = rotation * 90;
        executor.execute(() -> {
            ImageProxy frame = new ImageProxy() {
                @Override
                public ImageInfo getImageInfo() {
                    return () -> degrees;
                }

                @Override
                public void close() {
                }
            };
            analyzer.analyze(frame);
            frame.close();
        });
    }

    public static final class Builder {
        private int rotation;

        /**
         * The size is ignored here; CameraX uses it to choose the analysis resolution.
         */
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(rotation);
        }
    }
}
