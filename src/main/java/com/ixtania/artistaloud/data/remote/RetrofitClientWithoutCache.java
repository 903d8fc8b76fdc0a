/*
 * Builds one Retrofit instance for the media-service API on first request and reuses it
 * afterwards. Its OkHttp client waits up to one minute to connect, read and write, and the client
 * is set up without an HTTP cache.
 */
package com.ixtania.artistaloud.data.remote;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class RetrofitClientWithoutCache {

    private static Retrofit retrofit = null;

    static Retrofit getClientWithoutCache() {
        if (retrofit == null) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // One value, read as minutes, sets all three timeouts, so each phase of a call may
            // take up to one minute.
            int time = 1;
            okHttpClient.connectTimeout(time, TimeUnit.MINUTES);
            okHttpClient.readTimeout(time, TimeUnit.MINUTES);
            okHttpClient.writeTimeout(time, TimeUnit.MINUTES);

            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.media-service.example/v1/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(okHttpClient.build())
                    .build();
        }
        return retrofit;
    }

}
