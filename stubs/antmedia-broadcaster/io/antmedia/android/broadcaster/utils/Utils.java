// Stand-in for Ant Media's broadcaster Utils, whose convertDate the chat of VideoPlayerPotrait and
// LiveVideoBroadcasterActivity uses to stamp messages.
package io.antmedia.android.broadcaster.utils;

import android.text.format.DateFormat;

public class Utils {

    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
}
