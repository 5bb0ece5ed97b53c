// Stand-in for the DSP ad SDK's image load options (the SDK is not rebuilt).
package ads.network.sdk.impl.loader;

public class LoadOptions {
}
