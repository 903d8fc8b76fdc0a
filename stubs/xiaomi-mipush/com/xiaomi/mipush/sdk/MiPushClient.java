// Stand-in for the Xiaomi push SDK's MiPushClient, called by com.moengage.mi's MiPushController. No
// push service is reached: registering does nothing and no token comes back from it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
