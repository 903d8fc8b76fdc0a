// Stand-in for RichText's LinkFixCallback, implemented by WebViewFragment.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.LinkHolder;

public interface LinkFixCallback {

    void fix(LinkHolder holder);
}
