// Stand-in for the DSP ad SDK's video cache (the SDK is not rebuilt): none is set up, so videos
// play from their own path.
package support.common.common.common.media;

public final class VideoFetcher {
    public static VideoFetcher instance() {
        return null;
    }

    public String getPath(String url) {
        return url;
    }
}
