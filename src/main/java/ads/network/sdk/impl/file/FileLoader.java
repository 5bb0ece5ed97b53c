/*
 * Model loader that accepts any File and wraps it in a FileFetcher, so the model and the loaded
 * data share the File type.
 */
package ads.network.sdk.impl.file;

import androidx.annotation.NonNull;

import java.io.File;

import ads.network.sdk.impl.loader.ModelLoader;
import ads.network.sdk.impl.loader.LoadOptions;
import ads.network.sdk.impl.data.DataFetcher;

public class FileLoader implements ModelLoader<File, File> {

    @Override
    public boolean handles(@NonNull File model, @NonNull LoadOptions options) {
        // Accepts every File without checking that it exists or looking at options.
        return true;
    }

    @Override
    public DataFetcher<File> buildLoadData(@NonNull File model, int width, int height, @NonNull LoadOptions options) {
        // width, height and options are ignored; the fetcher gets only the model.
        return new FileFetcher(model);
    }
}
