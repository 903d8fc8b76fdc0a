/*
 * Result of the deleted-ids call; success clears the stored ids.
 */
package com.moengage.cards.internal.model.network

internal class DeleteResponse(val isSuccess: Boolean)
