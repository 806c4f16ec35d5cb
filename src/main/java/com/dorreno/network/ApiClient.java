package com.dorreno.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every call builds a new OkHttp client and Retrofit instance, so callers keep the result;
 * MainBaseApplication caches one.
 */
public class ApiClient {

    /**
     * Sent as the Authorization header only while non-empty.
     */
    private static String authToken = "";

    public static WebService createWebService() {
        return new Retrofit.Builder()
                .baseUrl("https://api.store.example/app_api/")
                .client(createHttpClient())
                .addCallAdapterFactory(createCallAdapterFactory())
                .addConverterFactory(createConverterFactory())
                .build()
                .create(WebService.class);
    }

    private static CallAdapter.Factory createCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    private static Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.c();
        return gsonBuilder.b();
    }

    private static OkHttpClient createHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // HTTP/2 is preferred with HTTP/1.1 as fallback; OkHttp rejects a protocol list without
        // HTTP_1_1.
        builder.protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));

        builder.H(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.I(30, TimeUnit.SECONDS);

        builder.a(createAuthInterceptor());
        builder.a(createLoggingInterceptor());

        return builder.b();
    }

    private static Interceptor createAuthInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.h();
                requestBuilder.d(original.g(), original.a());

                // authToken is read on each request, so a change applies to the next call without
                // rebuilding the client.
                if (authToken.length() > 0) {
                    requestBuilder.b("Authorization", authToken);
                }

                Request request = requestBuilder.a();
                return chain.proceed(request);
            }
        };
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.d(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
