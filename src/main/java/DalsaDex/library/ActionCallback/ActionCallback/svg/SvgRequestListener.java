/*
 * Glide listener for PictureDrawable requests that sets the target view's layer type to match the
 * outcome and forwards the result to an optional LoadCallback.
 */
package DalsaDex.library.ActionCallback.ActionCallback.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgRequestListener implements RequestListener<PictureDrawable> {

    public LoadCallback callback;

    public SvgRequestListener() {

    }

    public SvgRequestListener(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The cast requires the request to target an ImageView; any other target type throws
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (callback != null) {
            callback.onLoadFailed();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Success switches the view to a software layer for drawing the PictureDrawable, while
        // failure above resets it to no layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (callback != null) {
            callback.onResourceReady();
        }
        // Returning false lets Glide continue its normal handling and set the drawable on the
        // target.
        return false;

    }

}
