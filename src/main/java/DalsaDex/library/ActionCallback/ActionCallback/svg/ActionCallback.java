/*
 * Loads images with Glide, mainly SVGs as PictureDrawable. A shared instance from getInstance()
 * must have init called to build its request builder before listener or load, since both use that
 * builder; setPlaceholders and listener then adjust it, and load starts a request into an
 * ImageView. The static loadImage and loadBackground helpers skip the shared state and build a new
 * Glide request on each call.
 */
package DalsaDex.library.ActionCallback.ActionCallback.svg;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.common.ActionCallback.ActionCallback.AdPreloader.GlideRequests;

public class ActionCallback {


    public RequestBuilder<PictureDrawable> requestBuilder;
    /**
     * -1 means unset; load applies placeholder and error drawables only when both are set, so
     * setPlaceholders(id, -1) applies neither.
     */
    public int placeholderId = -1, errorId = -1;
    public static ActionCallback instance;

    private void initBuilder(Context context) {
        // DATA disk caching stores the fetched source bytes, and this default listener has no
        // callback.
        requestBuilder = GlideRequests.with(context)
                .as(PictureDrawable.class)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new SvgRequestListener());
    }


    public ActionCallback listener(LoadCallback callback) {
        // Replaces the listener set in initBuilder with one that reports to the callback.
        requestBuilder.listener(new SvgRequestListener(callback));
        return instance;
    }

    public ActionCallback setPlaceholders(int placeholder, int errorResId) {
        this.errorId = errorResId;
        this.placeholderId = placeholder;
        return instance;
    }

    public static void loadImage(Activity activity, Uri uri, ImageView imageView) {
        GlideRequests.with(activity)
                .as(PictureDrawable.class)
                .listener(new SvgRequestListener())
                .load(uri)
                .into(imageView);
    }

    public static void loadBackground(Activity activity, Uri uri, View view) {
        // Uses Glide's default drawable loading with no SVG listener, and sets the result as the
        // view background once it is ready.
        GlideRequests.with(activity)
                .load(uri)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }


    public static ActionCallback getInstance() {
        if (instance == null) {
            instance = new ActionCallback();
        }
        return instance;
    }

    public void load(Uri uri, ImageView imageView) {
        if (placeholderId != -1 && errorId != -1) {
            requestBuilder
                    .apply(new RequestOptions()
                            .placeholder(placeholderId)
                            .error(errorId));
        }
        requestBuilder
                .load(uri)
                .into(imageView);
    }


    public ActionCallback init(Context context) {
        initBuilder(context);
        return instance;
    }


    public RequestBuilder<PictureDrawable> getRequestBuilder() {
        return requestBuilder;
    }

}
