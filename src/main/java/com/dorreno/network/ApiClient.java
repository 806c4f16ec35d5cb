/*
 * Builds the Retrofit implementation of WebService. Its OkHttp client prefers HTTP/2, allows 30
 * seconds each to connect, read and write, and runs an interceptor that can add an Authorization
 * header, then a logging interceptor. Calls are adapted to RxJava 2 types and bodies are parsed by
 * a lenient Gson. createWebService wires these together, and each helper returns a fresh object on
 * every call.
 */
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
 * MainBaseApplication caches one. The base URL is the system property "shopyard.api.url" when set,
 * so a run can point the app at another server, and the store's address otherwise.
 */
public class ApiClient {

    private static String authToken = "";

    public static WebService createWebService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("shopyard.api.url", "https://api.store.example/app_api/"))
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
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        return gsonBuilder.create();
    }

    private static OkHttpClient createHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp requires HTTP_1_1 in this list. HTTP/2 is used when the server negotiates it, and
        // HTTP/1.1 is used otherwise.
        builder.protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // Interceptors run in the order added, so the logger sees each request after the auth step
        // has rebuilt it.
        builder.addInterceptor(createAuthInterceptor());
        builder.addInterceptor(createLoggingInterceptor());

        return builder.build();
    }

    private static Interceptor createAuthInterceptor() {
        // Rebuilds each request with the same method and body, adding the Authorization header
        // only when authToken is non-empty.
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.method(original.method(), original.body());

                if (authToken.length() > 0) {
                    requestBuilder.header("Authorization", authToken);
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE writes no log lines. Higher levels such as HEADERS would also print the
        // Authorization header.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
