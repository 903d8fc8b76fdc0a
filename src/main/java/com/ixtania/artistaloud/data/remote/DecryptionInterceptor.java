/*
 * Rewrites each successful response body: it takes the second dot-separated segment of the text,
 * Base64url-decodes it and parses it as JSON, so converters further down see the decoded object
 * instead of the token.
 */
package com.ixtania.artistaloud.data.remote;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the body of successful responses with the decoded payload part of the returned token.
 */
public class DecryptionInterceptor implements Interceptor {

    private static final boolean DEBUG = true;
    private static final String TAG = "OkHttp" + " TAG ---> " + DecryptionInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful() && response.body() != null) {
            JSONObject result = new JSONObject();
            try {
                // string() reads and closes the original body, so every path after this point must
                // attach a fresh body built from the saved text.
                String responseData = response.body().string();
                String[] tokenData = responseData.split("\\.");
                // Text with no dot passes through unchanged under its original content type,
                // rewrapped because the stream was already consumed.
                if (tokenData.length < 2) {
                    return response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), responseData))
                            .build();
                }
                byte[] decodedData = Base64.decode(tokenData[1], Base64.URL_SAFE);
                String resultData = new String(decodedData, StandardCharsets.UTF_8);
                result = new JSONObject(resultData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Response.Builder builder = response.newBuilder();
            String contentType = response.header("Content-Type");
            // If the Content-Type header is absent or empty, the rebuilt body falls back to
            // application/json.
            builder.body(ResponseBody.create(MediaType.parse(TextUtils.isEmpty(contentType) ? "application/json" : contentType),
                    result.toString()));

            response = builder.build();
        }

        return response;
    }
}
