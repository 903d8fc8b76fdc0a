// Stand-in for RichText's OnImageClickListener, given by WebViewFragment as a lambda to imageClick.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {

    void imageClicked(List<String> imageUrls, int position);
}
