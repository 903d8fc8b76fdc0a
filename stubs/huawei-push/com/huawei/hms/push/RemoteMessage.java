// Stand-in for Huawei Push Kit's RemoteMessage, the parameter of
// com.moengage.hms.pushkit.listener.PushKitEventListener.onNonMoEngageMessageReceived.
package com.huawei.hms.push;

public class RemoteMessage {
}
