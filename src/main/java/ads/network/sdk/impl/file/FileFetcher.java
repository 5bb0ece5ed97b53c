/*
 * Specializes ModelFetcher for File models, passing the given File straight to its constructor.
 */
package ads.network.sdk.impl.file;

import java.io.File;

public class FileFetcher extends ads.network.sdk.impl.fetcher.ModelFetcher<File> {

    public FileFetcher(File model) {
        super(model);
    }
}
