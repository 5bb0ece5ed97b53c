/*
 * OkHttp interceptor that rebuilds each request with the given headers via
 * RequestHeaders.addHeaders, prints the original request URL to standard output, and forwards the
 * request. It reads the whole response body as a string, tries to parse it as a JSON object, and
 * returns a copy of the response carrying that string as a fresh body.
 */
package DalsaDex.library.ActionCallback.ActionCallback.network;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interceptor that attaches headers to requests and logs the request URL.
 */
public class LoggingInterceptor implements Interceptor {
    public static String LOG_TAG = "okhttp";
    public Map<String, Object> headers = null;

    public LoggingInterceptor(Map<String, Object> headers) {

        this.headers = headers;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Response intercept(Chain chain) throws IOException {

        // attach required headers
        Request.Builder finalRequest = RequestHeaders.addHeaders(chain.request(), headers);
        Request request = finalRequest.build();

        System.out.println("=== " + chain.request().url());

        Response response = chain.proceed(request);

        String rawJson = "";

        if (response != null) {


            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                // string() consumes the body, so the response returned below must carry a new body
                // built from rawJson.
                rawJson = responseBody.string();
                // json parsing
                try {
                    // The parsed object is discarded, and a non-JSON body only prints a stack
                    // trace; the body is returned either way.
                    new JSONObject(rawJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return response.newBuilder().body(ResponseBody.create(null, rawJson)).build();
    }
}
