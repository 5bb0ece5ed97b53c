// Stand-in for the DSP ad SDK's image data fetcher type (the SDK is not rebuilt).
package ads.network.sdk.impl.data;

public interface DataFetcher<T> {
}
