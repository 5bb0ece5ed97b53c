/*
 * Contract for storing, fetching and clearing Ad objects keyed by a name string.
 */
package ads.listener;

import ads.network.sdk.impl.model.Ad;

public interface AdListener2 {
	
	public Ad loadAd(String adname);

	public void reset();
	
	public void putAd(String adname, Ad ad);
}
