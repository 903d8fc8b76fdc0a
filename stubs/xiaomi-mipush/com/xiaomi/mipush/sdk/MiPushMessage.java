// Stand-in for the Xiaomi push SDK's MiPushMessage, which com.moengage.mi's MiPushController hands to
// the MiPushEventListeners.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
