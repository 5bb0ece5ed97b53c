// Stand-in for CameraX (not served; the camera is a device): binds use cases to the placeholder camera while
// the owner's lifecycle is not destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    /** The provider is ready at once: the future's listener runs on the given executor. */
    public static final class ProviderFuture {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }
    }

    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture();
    }

    /**
     * The selector is ignored and use cases count as bound at once, whereas CameraX picks the
     * camera by selector and runs use cases only while the owner is started.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        for (UseCase useCase : useCases) {
            if (useCase == null) continue;
            useCase.setBound(true);
            bound.add(useCase);
            if (useCase instanceof ImageAnalysis) ((ImageAnalysis) useCase).deliverFrame();
        }
        return new Camera() {
        };
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.setBound(false);
        bound.clear();
    }
}
