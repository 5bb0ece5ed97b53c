/*
 * Creates ApiService instances for one host type fixed at construction, on a client that keeps
 * cookies across app restarts. getApiService builds a new service on each call.
 */
package plate.sdk.core.net;

import app.init.AppStarter;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.OkHttpClient;

public class SessionApiClient extends BaseClient {

    /**
     * Host type key from ApiHosts. It is public, so a change affects only services created
     * afterwards.
     */
    public int domainType;

    public SessionApiClient(int type) {
        this.domainType = type;
    }


    public ApiService getApiService() {
        return createService(ApiService.class, domainType);
    }


    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        // Cookies are saved in SharedPreferences and survive restarts. AppStarter.application
        // must be set before this runs.
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(AppStarter.application)));
    }

}
