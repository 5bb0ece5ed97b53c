// Stand-in for the DSP ad SDK's stored ad (the SDK is not rebuilt).
package ads.network.sdk.impl.model;

public class Ad {
}
