package com.ixtania.artistaloud;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services (and its cast module) is absent under Robolectric, where CastContext.getSharedInstance
 * throws; this answers as the library's own nullable lookup does then: no cast context. Named in
 * robolectric.properties, so that every test shares one sandbox and so one API stand-in.
 */
@Implements(CastContext.class)
public class NoPlayServicesCastContext {
    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        return null;
    }
}
