/*
 * Builds Retrofit services on an OkHttp client with basic logging, a body-rereading interceptor,
 * and 5-second connect and read timeouts. Subclasses supply extra settings through
 * configureClient, which buildHttpClient calls last, so they can override the defaults.
 * createService takes its base URL from ApiHosts.
 */
package plate.sdk.core.net;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class BaseClient {

    @SuppressLint("BinaryOperationInTimber")
    public Interceptor timingInterceptor = new Interceptor() {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            chain.request();
            System.nanoTime();

            Response response = chain.proceed(chain.request());
            System.nanoTime();

            // The body can only be read once, so it is read here and handed on as a fresh copy
            MediaType contentType = response.body().contentType();
            // string() loads the entire body into memory, so large or streamed responses are fully
            // buffered here.
            String responseBody = response.body().string();
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody, contentType))
                    .build();
        }
    };


    /**
     * Each call builds a new OkHttp client and Retrofit instance, so callers that keep the
     * returned service avoid repeating this setup.
     */
    public  <S> S createService(Class<S> clazz, int type){
        return new Retrofit.Builder().client(buildHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiHosts.getBaseUrl(type))
                .build()
                .create(clazz);

    }

    public abstract void configureClient(OkHttpClient.Builder builder);

    public final OkHttpClient buildHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added, so logging wraps the timing interceptor
        // and sees the response after its body is replaced.
        builder.addInterceptor(loggingInterceptor)
                .addInterceptor(timingInterceptor)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);
        // Runs after the defaults, so a subclass may change the timeouts or add interceptors that
        // run inside these two.
        configureClient(builder);
        return builder.build();
    }

}
