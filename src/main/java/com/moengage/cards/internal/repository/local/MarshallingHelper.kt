/*
 * Converts card rows from a SQLite Cursor into CardModel objects, and turns CardModel or
 * CampaignState objects into ContentValues for writing. The list and map readers walk the cursor
 * from its first row and pass each row to cardModelFromCursor. They skip any row it returns null
 * for, so one bad row never aborts the whole read. Reading uses fixed column positions while
 * writing uses column names. Positions 0 to 11 follow the same order as the keys put in
 * cardModelToContentValues, so the two must change together.
 */
package com.moengage.cards.internal.repository.local

import android.content.ContentValues
import android.database.Cursor
import com.moengage.cards.internal.model.CardModel
import com.moengage.cards.internal.repository.campaignStateFromJson
import com.moengage.cards.internal.repository.campaignStateToJson
import com.moengage.cards.model.CampaignState
import com.moengage.cards.model.enums.VisibilityStatus
import com.moengage.core.internal.logger.Logger
import org.json.JSONException
import org.json.JSONObject

internal class MarshallingHelper {
    private val tag = "Cards_2.0.00_MarshallingHelper"

    fun cardListFromCursor(cursor: Cursor?): List<CardModel> {
        val cardList = ArrayList<CardModel>()
        // A null or empty cursor gives an empty list; moveToFirst also rewinds, so a cursor
        // already read to its end is read again from the start.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val model = cardModelFromCursor(cursor)
                if (model != null) {
                    cardList.add(model)
                }
            } while (cursor.moveToNext())
        }
        return cardList
    }

    fun cardIdListFromCursor(cursor: Cursor?): List<String> {
        val cardIdList = ArrayList<String>()

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Only column 0 is read, so any query feeding this method must select the card id
                // as its first column.
                val cardId = cursor.getString(0)
                cardIdList.add(cardId)
            } while (cursor.moveToNext())
        }
        return cardIdList
    }

    @Throws(JSONException::class)
    fun cardModelToContentValues(cardModel: CardModel): ContentValues {
        val contentValues = ContentValues()
        // An id of -1 is treated as having no row id, so _id is left out of the values instead of
        // being written as -1.
        if (cardModel.id != -1L) {
            contentValues.put("_id", cardModel.id)
        }
        contentValues.put("card_id", cardModel.cardId)
        contentValues.put("category", cardModel.category)
        contentValues.put("campaign_state", campaignStateToJson(cardModel.campaignState).toString())
        contentValues.put("visibility_status", cardModel.visibilityStatus.name)
        contentValues.put("last_updated_time", cardModel.lastUpdatedTime)
        contentValues.put("campaign_payload", cardModel.campaignPayload.toString())
        // Booleans are stored as 1 or 0, and the reader counts only 1 as true.
        contentValues.put("is_pinned", if (cardModel.isPinned) 1 else 0)
        contentValues.put("deletion_time", cardModel.deletionTime)
        contentValues.put("is_new_card", if (cardModel.isNewCard) 1 else 0)
        contentValues.put("is_deleted", if (cardModel.isDeleted) 1 else 0)
        contentValues.put("priority", cardModel.priority)

        return contentValues
    }

    // Columns are read by index; a row that fails to parse yields null.
    fun cardModelFromCursor(cursor: Cursor): CardModel? {
        try {
            val id = cursor.getLong(0)
            val cardId = cursor.getString(1)!!
            val statusString = cursor.getString(4)!!
            // valueOf throws on a name that matches no VisibilityStatus, which lands in the catch
            // below and drops the row.
            val visibilityStatus = VisibilityStatus.valueOf(statusString)
            val category = cursor.getString(2)!!
            val lastUpdatedTime = cursor.getLong(5)
            val payloadString = cursor.getString(6)
            val payload = JSONObject(payloadString)
            val pinned = cursor.getInt(7) == 1
            val campaignStateString = cursor.getString(3)
            val campaignState = campaignStateFromJson(JSONObject(campaignStateString))
            val deletionTime = cursor.getLong(8)
            val isNewCard = cursor.getInt(9) == 1
            val isDeleted = cursor.getInt(10) == 1
            val priority = cursor.getInt(11)

            return CardModel(
                id, cardId, visibilityStatus, category, lastUpdatedTime, payload,
                pinned, campaignState, deletionTime, isNewCard, isDeleted, priority
            )
        } catch (exception: Exception) {
            Logger.e("$tag cardModelFromCursor() : ", exception)
            return null
        }
    }

    fun cardMapFromCursor(cursor: Cursor?): Map<String, CardModel> {
        // LinkedHashMap keeps cursor order; if two rows share a card id, the later row's model
        // replaces the earlier one but keeps the first row's position.
        val map = LinkedHashMap<String, CardModel>()
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val model = cardModelFromCursor(cursor)
                if (model != null) {
                    map[model.cardId] = model
                }
            } while (cursor.moveToNext())
        }
        return map
    }

    @Throws(JSONException::class)
    fun campaignStateToContentValues(campaignState: CampaignState): ContentValues {
        // Holds only campaign_state, so an update with these values changes that one column and
        // leaves the rest of the row as it was.
        val contentValues = ContentValues()
        contentValues.put("campaign_state", campaignStateToJson(campaignState).toString())
        return contentValues
    }
}
