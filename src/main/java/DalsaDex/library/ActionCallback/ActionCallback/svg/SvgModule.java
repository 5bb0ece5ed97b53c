/*
 * Adds SVG support to Glide's registry. Streams decode to SVG through SvgDecoder, and SVG
 * transcodes to PictureDrawable through SvgTranscoder, so a PictureDrawable request for a stream
 * finds a decode-then-transcode path.
 */
package DalsaDex.library.ActionCallback.ActionCallback.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Lets Glide load SVG files as PictureDrawable (the svg loader's as(PictureDrawable.class)). Declared
 * in the manifest, where Glide finds it as no generated module exists.
 */
public class SvgModule implements GlideModule {

    /**
     * Left empty, so Glide's default options apply.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append puts SvgDecoder after any decoders Glide already holds for InputStream.
        registry.register(SVG.class, PictureDrawable.class, new SvgTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
