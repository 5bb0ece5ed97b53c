package zalnoto.sdk.core.handler;

import bridemex.ActionCallback.ActionCallback.ExpressVideoAdAdapter.ActionCallback;

/**
 * A WindMill interstitial display: the preloaded one when ready, else a fresh load.
 */
public class DisplayUtils extends ActionCallback {
}
