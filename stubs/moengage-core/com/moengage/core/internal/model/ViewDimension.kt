// Stand-in for the MoEngage core SDK's ViewDimension, used by the card module's image loading.
package com.moengage.core.internal.model

data class ViewDimension(val width: Int, val height: Int)
