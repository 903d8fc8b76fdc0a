/*
 * Result of the stats call; success clears the stored shown ids.
 */
package com.moengage.cards.internal.model.network

internal class StatsResponse(val isSuccess: Boolean)
