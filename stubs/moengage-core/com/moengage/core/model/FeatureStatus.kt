// Stand-in for the MoEngage core SDK's FeatureStatus, read by the card module before its background syncs.
package com.moengage.core.model

data class FeatureStatus(val isSdkEnabled: Boolean)
