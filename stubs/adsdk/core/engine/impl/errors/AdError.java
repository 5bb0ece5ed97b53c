// Stand-in for the DSP ad SDK's error values (the SDK is not rebuilt).
package adsdk.core.engine.impl.errors;

public final class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError noAd() {
        return new AdError(40001, "no ad");
    }

    public static AdError contextError() {
        return new AdError(40002, "no usable context");
    }

    public static AdError alreadyShownError() {
        return new AdError(40003, "ad already shown");
    }

    public static AdError containerError() {
        return new AdError(40004, "container is null");
    }

    public static AdError showFailed(String reason) {
        return new AdError(40005, "show failed: " + reason);
    }

    public static AdError renderFailed() {
        return new AdError(40006, "render failed");
    }
}
