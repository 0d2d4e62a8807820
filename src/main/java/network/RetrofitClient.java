package network;

import api.ApiConverterFactory;

import com.ixrivio.lightness.util.SharePreferenceUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the ApiService. Every call carries the stored token in a "token" header.
 */
public class RetrofitClient {
    private static RetrofitClient instance;

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * The system property lightness.baseUrl, when set, replaces the given address (for example to
     * reach a server on this machine).
     */
    public ApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", SharePreferenceUtil.get("token"))
                        .build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("lightness.baseUrl", baseUrl))
                .client(client)
                .addConverterFactory(ApiConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
