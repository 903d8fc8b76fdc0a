/*
 * Builds a Retrofit instance on the first call and returns that same instance on every later call.
 * Its requests carry the Authorization header from HeaderInterceptor and allow one minute each for
 * connecting, reading and writing.
 */
package com.ixtania.artistaloud.data.remote;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for guest users.
 */
class GuestRetrofitClient {
    private static Retrofit retrofit = null;

    static Retrofit getGuestClient() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(new HeaderInterceptor());
            client.connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES);
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.service.example/v1/")
                    .addConverterFactory(ScalarsConverterFactory.create()) // For String
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .client(client.build())
                    .build();
        }
        return retrofit;
    }
}
