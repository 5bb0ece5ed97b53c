/*
 * Copies a request into a builder with extra headers set from a map, returning null for a null
 * request.
 */
package DalsaDex.library.ActionCallback.ActionCallback.network;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

public class RequestHeaders {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Request.Builder addHeaders(Request request, Map<String, Object> headers) {
        if (request==null){
            return null;
        }
        Request.Builder finalRequest = request.newBuilder();
        if (headers!=null && headers.size()>0) {
            for (String Key : headers.keySet()) {
                // header() replaces any existing value with that name; each value becomes text
                // through toString(), and a null map value throws NullPointerException.
                finalRequest.header(Key, Objects.requireNonNull(headers.get(Key)).toString());
            }
        }
        finalRequest.method(request.method(),request.body());
        return finalRequest;
    }
}
