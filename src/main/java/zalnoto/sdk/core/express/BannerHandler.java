package zalnoto.sdk.core.express;

import bridemex.core.ads.topon.NativeAdRenderer;

/**
 * A WindMill banner without a container: shown as a dialog, as NativeAdRenderer does.
 */
public class BannerHandler extends NativeAdRenderer {
}
