/*
 * Attaches a Bearer Authorization header to each outgoing request. It uses the stored user token
 * when the saved login_access preference equals the logged_in string resource, and the guest token
 * otherwise.
 */
package com.ixtania.artistaloud.data.remote;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.util.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("ALL")
public class HeaderInterceptor implements Interceptor {
    private static final boolean DEBUG = true;
    private static final String TAG = "TAG" + " ---> " + HeaderInterceptor.class.getSimpleName();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // header() replaces any Authorization header already set on the request. A missing
            // login_access preference reads as the empty default, which sends the request down the
            // guest branch.
            request = Prefs.getPrefInstance().getValue(ArtistAloud.applicationContext, "login_access", "").equals(ArtistAloud.applicationContext.getResources().getString(R.string.logged_in))
                    ? request.newBuilder()
                    .header("Authorization", "Bearer " + Prefs.getPrefInstance().getValue(ArtistAloud.applicationContext, "token", ""))
                    .build()
                    : request.newBuilder()
                    .header("Authorization", "Bearer " + Prefs.getPrefInstance().getValue(ArtistAloud.applicationContext, "guest_token", ""))
                    .build();
        } catch (
                Exception e) {
            // If reading preferences or resources throws, the request goes out unchanged, without
            // the added header.
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
