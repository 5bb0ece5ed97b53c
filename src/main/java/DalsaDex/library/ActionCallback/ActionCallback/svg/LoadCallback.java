/*
 * Notified by SvgRequestListener when an SVG load succeeds or fails.
 */
package DalsaDex.library.ActionCallback.ActionCallback.svg;

public interface LoadCallback {

    void onResourceReady();

    void onLoadFailed();

}
