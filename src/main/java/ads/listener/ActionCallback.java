/*
 * Implements AdListener2 as a no-op: loadAd returns null, while putAd and reset do nothing.
 */
package ads.listener;

import ads.network.sdk.impl.model.Ad;

public class ActionCallback implements AdListener2 {

	@Override
	public Ad loadAd(String adname) {
		return null;
	}

	@Override
	public void reset() {
	}

	@Override
	public void putAd(String adname, Ad ad) {
	}
}
