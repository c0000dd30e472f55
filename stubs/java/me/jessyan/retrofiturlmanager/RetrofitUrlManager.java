// Stand-in for RetrofitUrlManager (not served from Maven Central): only the members this app calls.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Swaps only the scheme, host and port for the global domain, and ignores the debug flag and the
 * Domain-Name headers that the real RetrofitUrlManager honours.
 */
public class RetrofitUrlManager {
    private static final RetrofitUrlManager instance = new RetrofitUrlManager();
    private boolean debug;
    private volatile HttpUrl globalDomain;

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl domain = globalDomain;
            if (domain == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    public static RetrofitUrlManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.parse(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }
}
