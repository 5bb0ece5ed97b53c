// Stand-in for the DSP ad SDK's image model loader type (the SDK is not rebuilt).
package ads.network.sdk.impl.loader;

import ads.network.sdk.impl.data.DataFetcher;

public interface ModelLoader<M, D> {
    boolean handles(M model, LoadOptions options);

    DataFetcher<D> buildLoadData(M model, int width, int height, LoadOptions options);
}
