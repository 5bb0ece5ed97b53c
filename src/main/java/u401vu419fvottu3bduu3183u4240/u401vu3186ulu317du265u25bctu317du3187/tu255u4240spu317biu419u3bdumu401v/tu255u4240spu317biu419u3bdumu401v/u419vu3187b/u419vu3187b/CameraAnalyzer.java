/*
 * A single shared image analyzer that passes every frame it receives straight to the static
 * CameraNewFragment.analyzeImage and keeps no state of its own.
 */
package u401vu419fvottu3bduu3183u4240.u401vu3186ulu317du265u25bctu317du3187.tu255u4240spu317biu419u3bdumu401v.tu255u4240spu317biu419u3bdumu401v.u419vu3187b.u419vu3187b;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.rh.calculator.dmijk.ui.translate.CameraNewFragment;

/**
 * Analyzes the frames passed in from the camera.
 */
public final class CameraAnalyzer implements ImageAnalysis.Analyzer {
    public static final CameraAnalyzer INSTANCE = new CameraAnalyzer();

    /**
     * The constructor is private, so INSTANCE is the only object.
     */
    private CameraAnalyzer() {}

    @Override
    public final void analyze(ImageProxy imageProxy) {
        CameraNewFragment.analyzeImage(imageProxy);
    }
}
