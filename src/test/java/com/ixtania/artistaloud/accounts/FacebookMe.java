package com.ixtania.artistaloud.accounts;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Facebook's Graph API can't be reached here: a Graph request is answered at once with the "/me" account a test
 * sets (the one Facebook would return), or is left unanswered when none is set. Named in robolectric.properties,
 * so that every test shares one sandbox.
 */
@Implements(GraphRequest.class)
public class FacebookMe {
    static JSONObject me;
    @RealObject
    GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        if (me != null && request.getCallback() != null) {
            request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
        }
        return null;
    }
}
