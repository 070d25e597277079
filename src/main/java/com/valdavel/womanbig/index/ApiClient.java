/*
 * Builds one shared Retrofit service that sends requests over OkHttp, decodes JSON with Gson and
 * delivers callbacks on the Android main thread. When debug logging is on, full request and
 * response bodies are logged. getInstance creates the shared object on its first call, and
 * getApiService reads the service from it.
 */
package com.valdavel.womanbig.index;

import com.valdavel.womanbig.api.APIService;
import com.valdavel.womanbig.config.GlobalState;
import com.valdavel.womanbig.util.Logger;
import com.valdavel.womanbig.util.RetrofitCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private APIService apiService;

    private ApiClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient client;
        // Only debug builds get the body-level logging interceptor. Otherwise the client is built
        // with no interceptors.
        if (Logger.debug) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(httpLoggingInterceptor);
            client = httpClient.build();
        } else {
            client = new OkHttpClient
                    .Builder()
                    .build();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(GlobalState.baseUrl)
                // Retrofit only defaults to the main thread on Dalvik; the loaders set LiveData there.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new RetrofitCallAdapterFactory())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    /**
     * The first call runs the constructor, which builds the client and the service; every later
     * call returns that same object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
    public APIService getApiService() {
        // Reads through the static instance. This works because the private constructor can only
        // run from getInstance, which sets that field.
        return instance.apiService;
    }
}
