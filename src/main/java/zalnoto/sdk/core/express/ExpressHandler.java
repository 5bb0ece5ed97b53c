package zalnoto.sdk.core.express;

import bridemex.core.ads.topon.NativeAdRenderer;

/**
 * A WindMill express native ad without a container: shown as a dialog, as NativeAdRenderer does.
 */
public class ExpressHandler extends NativeAdRenderer {
}
