// Stand-in for the MoEngage core SDK's Context helpers, used by the card module's IllustrationViewHolder.
package com.moengage.core.internal.utils

import android.content.Context
import android.content.res.Configuration

fun Context.isLandscapeMode(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Context.isTablet(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
