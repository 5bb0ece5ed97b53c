// Stand-in for the DSP ad SDK's fetcher that hands on its model as the data (the SDK is not rebuilt).
package ads.network.sdk.impl.fetcher;

import ads.network.sdk.impl.data.DataFetcher;

public class ModelFetcher<T> implements DataFetcher<T> {
    public final T model;

    public ModelFetcher(T model) {
        this.model = model;
    }
}
