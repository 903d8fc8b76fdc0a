/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance on every
 * later call. It uses OkHttp interceptors, a disk cache and one-minute connect, read and write
 * timeouts.
 */
package com.ixtania.artistaloud.data.remote;

import com.google.gson.GsonBuilder;
import com.ixtania.artistaloud.application.ArtistAloud;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for most calls: adds the Authorization header, decodes the token the server answers
 * with, and keeps a 10 MB response cache in the app's cache directory.
 */
class RetrofitClient {

    /**
     * Null until the first getClient call, then kept for the life of the process.
     */
    private static Retrofit retrofit = null;

    static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added: a request passes
            // HeaderInterceptor first, and a response comes back through DecryptionInterceptor
            // first.
            client.addInterceptor(new HeaderInterceptor());
            client.addInterceptor(new DecryptionInterceptor());
            // The cache allows 10 * 1024 * 1024 = 10,485,760 bytes in a "responses" folder;
            // ArtistAloud.applicationContext must be set before the first call.
            client.cache(new Cache(new File(ArtistAloud.applicationContext.getCacheDir(), "responses"), 10 * 1024 * 1024));
            client.connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES);
            // Converters are tried in order: the scalars converter claims String and primitive
            // body types, and all other types go to Gson, which is set lenient so it accepts
            // loosely formed JSON.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.service.example/v1/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(client.build())
                    .build();
        }
        return retrofit;
    }
}
