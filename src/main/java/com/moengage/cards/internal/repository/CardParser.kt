/*
 * Converts server card JSON into CardData, merges it with locally saved CardModel rows, and turns
 * stored models into CardMeta and then into Card objects carrying a parsed template. Data flows
 * from cardDataListFromResponse through cardDataFromJson, then into cardDataToCardModel for new
 * cards or updateExistingCard for saved ones, and later through cardMetaFromCardModel and
 * cardTemplateFromMeta. Both model paths share the deletion-time and total-show-count helpers, and
 * -1 marks an unset time or limit throughout. Most per-item failures are logged and the item
 * dropped, so the list methods return only the items that converted.
 */
package com.moengage.cards.internal.repository

import com.moengage.cards.internal.model.CardData
import com.moengage.cards.internal.model.CardMeta
import com.moengage.cards.internal.model.CardModel
import com.moengage.cards.internal.model.GlobalCampaignState
import com.moengage.cards.model.CampaignState
import com.moengage.cards.model.Card
import com.moengage.cards.model.DisplayControl
import com.moengage.cards.model.MetaData
import com.moengage.cards.model.Showtime
import com.moengage.cards.model.Template
import com.moengage.cards.model.enums.VisibilityStatus
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class CardParser {

    private val tag = "Cards_2.0.00_CardParser"

    /**
     * Converts each card to a new model and skips any whose conversion returns null, so the result
     * keeps input order but can be shorter than the input.
     */
    fun cardDataToCardModel(
        cardDataList: List<CardData>,
        uniqueId: String,
    ): List<CardModel> {
        val cardModelList = mutableListOf<CardModel>()
        cardDataList.forEach {
            cardDataToCardModel(it, uniqueId)?.let { cardModel ->
                cardModelList.add(cardModel)
            }
        }
        return cardModelList
    }

    fun cardDataToCardModel(
        cardData: CardData,
        uniqueId: String,
    ): CardModel? {
        // A missing status or updated_at, or a status that matches no VisibilityStatus name after
        // upper-casing, makes getString, getLong or valueOf throw. The catch logs it and returns
        // null, so the list overload drops the card.
        return try {
            // A fresh card starts with a local show count of zero, so its total is only the sum of
            // the other ids' server counts.
            val newCampaignState = cardData.globalCampaignState.run {
                CampaignState(
                    localShowCount = 0L,
                    isClicked = isClicked,
                    firstReceived = firstReceived,
                    firstSeen = firstShown,
                    totalShowCount = getTotalShowCount(
                        0L,
                        cardData,
                        uniqueId
                    )
                )
            }
            // An id of -1 is used for every new model, while updateExistingCard carries over the
            // saved row's id instead.
            CardModel(
                id = -1L,
                cardId = cardData.cardId,
                visibilityStatus = VisibilityStatus.valueOf(cardData.campaignPayload.getString(VISIBILITY_STATUS).uppercase()),
                category = cardData.campaignPayload.optString(CATEGORY, ""),
                lastUpdatedTime = cardData.campaignPayload.getLong(UPDATED_AT),
                campaignPayload = cardData.campaignPayload,
                isPinned = cardData.displayControl.isPinned,
                campaignState = newCampaignState,
                deletionTime = getDeletionTime(
                    cardData.displayControl,
                    cardData.globalCampaignState,
                    newCampaignState
                ),
                isNewCard = true,
                isDeleted = false,
                priority = cardData.campaignPayload.optInt(PRIORITY, 0)
            )
        } catch (e: Exception) {
            Logger.e("$tag cardDataToCardModel() : ", e)
            null
        }
    }

    /**
     * Picks one deletion timestamp: an absolute expiry first, then delivery-relative, then
     * seen-relative, with -1 meaning no deletion. Example: expireAt -1, expireAfterDelivered 3600
     * and firstReceived 1000 give 4600.
     */
    private fun getDeletionTime(
        displayControls: DisplayControl,
        globalCampaignState: GlobalCampaignState,
        appCampaignState: CampaignState
    ): Long {
        // When all three limits are unset, this returns -1 before any timestamp is read.
        if (displayControls.run {
                expireAt == -1L && expireAfterDelivered == -1L && expireAfterSeen == -1L
            }) {
            return -1
        }
        if (displayControls.expireAt != -1L) {
            return displayControls.expireAt
        }
        // The server's first-delivery time is used, and the local one only when the server value
        // is -1.
        if (displayControls.expireAfterDelivered != -1L) {
            return if (globalCampaignState.firstReceived != -1L) {
                globalCampaignState.firstReceived + displayControls.expireAfterDelivered
            } else {
                appCampaignState.firstReceived + displayControls.expireAfterDelivered
            }
        }
        // A seen-relative expiry with no first-seen time on either the server or the local side
        // yields -1.
        if (displayControls.expireAfterSeen != -1L) {
            return when {
                globalCampaignState.firstShown != -1L -> {
                    globalCampaignState.firstShown + displayControls.expireAfterSeen
                }
                appCampaignState.firstSeen != -1L -> {
                    appCampaignState.firstSeen + displayControls.expireAfterSeen
                }
                else -> {
                    -1
                }
            }
        }
        return -1L
    }

    /**
     * Merges a fresh server copy into a saved model. The row id, local show count, new-card flag
     * and deleted flag come from the saved model, and the payload-driven fields come from the
     * server. Status, category and updated_at are read with get rather than opt, so a missing key
     * throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun updateExistingCard(
        cardData: CardData,
        savedCard: CardModel,
        uniqueId: String
    ): CardModel {
        val updatedCampaignState = CampaignState(
            localShowCount = savedCard.campaignState.localShowCount,
            isClicked = cardData.globalCampaignState.isClicked || savedCard.campaignState.isClicked,
            firstReceived = if (savedCard.campaignState.firstReceived < cardData.globalCampaignState.firstReceived) {
                savedCard.campaignState.firstReceived
            } else {
                cardData.globalCampaignState.firstReceived
            },
            firstSeen = if (cardData.globalCampaignState.firstShown != -1L && (savedCard.campaignState.firstSeen == -1L || cardData.globalCampaignState.firstShown < savedCard.campaignState.firstSeen)) {
                cardData.globalCampaignState.firstShown
            } else {
                savedCard.campaignState.firstSeen
            },
            totalShowCount = getTotalShowCount(
                savedCard.campaignState.localShowCount,
                cardData,
                uniqueId
            )
        )
        return CardModel(
            id = savedCard.id,
            cardId = cardData.cardId,
            visibilityStatus = VisibilityStatus.valueOf(cardData.campaignPayload.getString(VISIBILITY_STATUS).uppercase()),
            category = cardData.campaignPayload.getString(CATEGORY),
            lastUpdatedTime = cardData.campaignPayload.getLong(UPDATED_AT),
            campaignPayload = cardData.campaignPayload,
            isPinned = if (updatedCampaignState.isClicked) false else cardData.displayControl.isPinned,
            campaignState = updatedCampaignState,
            deletionTime = getDeletionTime(
                cardData.displayControl,
                cardData.globalCampaignState,
                updatedCampaignState
            ),
            isNewCard = savedCard.isNewCard,
            isDeleted = savedCard.isDeleted,
            priority = cardData.campaignPayload.optInt(PRIORITY, 0)
        )
    }

    /**
     * The total is this id's local count plus every other id's server count; the server entry for
     * uniqueId is replaced by the local count. Example: showCounts {A:3, B:2}, uniqueId A and
     * local count 4 give 6.
     */
    private fun getTotalShowCount(
        localCount: Long,
        cardData: CardData,
        uniqueId: String
    ): Long {
        var count = localCount
        cardData.globalCampaignState.showCounts.forEach {
            if (it.key != uniqueId) {
                count += it.value
            }
        }
        return count
    }

    /**
     * Builds display cards and drops any whose template_data is missing or whose TemplateParser
     * result is null.
     */
    fun cardTemplateFromMeta(cardMetaList: List<CardMeta>): List<Card> {
        val cardList = mutableListOf<Card>()
        cardMetaList.forEach {
            cardTemplateFromMeta(it)?.let { card ->
                cardList.add(card)
            }
        }
        return cardList
    }

    private fun cardTemplateFromMeta(cardMeta: CardMeta): Card? {
        try {
            val templateJson = cardMeta.campaignPayload.getJSONObject(TEMPLATE_DATA)
            // A null parse result returns null directly without entering the catch, so nothing is
            // logged for it.
            val template: Template = TemplateParser(templateJson).parse() ?: return null
            return Card(
                id = cardMeta.id,
                cardId = cardMeta.cardId,
                category = cardMeta.category,
                template = template,
                metaData = MetaData(
                    isPinned = cardMeta.isPinned,
                    campaignState = cardMeta.campaignState,
                    deletionTime = cardMeta.deletionTime,
                    displayControls = cardMeta.displayControl,
                    localAttributes = cardMeta.metaData,
                    isNewCard = cardMeta.isNewCard,
                    updatedTime = cardMeta.updatedTime,
                    campaignPayload = cardMeta.campaignPayload
                )
            )
        } catch (e: Exception) {
            Logger.e("$tag cardTemplateFromMeta() : ", e)
            return null
        }
    }

    /**
     * A missing meta_data key yields an empty map. A present value that is not an object throws,
     * and the caller's catch turns that into a dropped card.
     */
    private fun metaDataFromCampaignPayload(campaignPayload: JSONObject): Map<String, Any> {
        return if (campaignPayload.has(META_DATA)) {
            MoEUtils.jsonToMap(
                campaignPayload.getJSONObject(META_DATA)
            )
        } else {
            emptyMap()
        }
    }

    /**
     * cardDataFromJson skips a malformed card object, but an array element that is not a JSON
     * object makes getJSONObject throw out of the whole call.
     */
    @Throws(JSONException::class)
    internal fun cardDataListFromResponse(cardsArray: JSONArray): List<CardData> {
        val cardData = mutableListOf<CardData>()
        val length = cardsArray.length()
        for (index in 0 until length) {
            val cardJson = cardsArray.getJSONObject(index)
            cardDataFromJson(cardJson)?.let { nonNullCardData ->
                cardData.add(nonNullCardData)
            }
        }
        return cardData
    }

    fun cardMetaFromCardModel(cardModelList: List<CardModel>): List<CardMeta> {
        val cardMetaList = mutableListOf<CardMeta>()
        cardModelList.forEach {
            cardMetaFromCardModel(it)?.let { cardMeta ->
                cardMetaList.add(cardMeta)
            }
        }
        return cardMetaList
    }

    /**
     * display_controls is re-parsed from the stored payload, so a payload without it makes this
     * card drop out of the list.
     */
    private fun cardMetaFromCardModel(cardModel: CardModel): CardMeta? {
        try {
            return CardMeta(
                id = cardModel.id,
                cardId = cardModel.cardId,
                category = cardModel.category,
                isPinned = cardModel.isPinned,
                campaignState = cardModel.campaignState,
                deletionTime = cardModel.deletionTime,
                displayControl = displayControlFromJson(cardModel.campaignPayload.getJSONObject(DISPLAY_CONTROL)),
                metaData = metaDataFromCampaignPayload(cardModel.campaignPayload),
                isNewCard = cardModel.isNewCard,
                updatedTime = cardModel.lastUpdatedTime,
                campaignPayload = cardModel.campaignPayload
            )
        } catch (e: Exception) {
            Logger.e("$tag cardMetaFromCardModel() : ", e)
            return null
        }
    }

    /**
     * id and display_controls are required, while user_activity is optional and falls back as in
     * globalStateFromJson. The whole JSON object is kept as campaignPayload for later reads of
     * status, category and the other keys.
     */
    internal fun cardDataFromJson(cardJson: JSONObject): CardData? {
        return try {
            CardData(
                cardId = cardJson.getString(ID),
                globalCampaignState = globalStateFromJson(cardJson.optJSONObject(GLOBAL_STATE)),
                displayControl = displayControlFromJson(cardJson.getJSONObject(DISPLAY_CONTROL)),
                campaignPayload = cardJson
            )
        } catch (e: Exception) {
            Logger.e("$tag cardFromJson() : ", e)
            null
        }
    }

    /**
     * Each absent limit or expiry defaults to -1, and pinning defaults to false. Only a present
     * show_time that lacks its start or end key throws here.
     */
    private fun displayControlFromJson(displayJson: JSONObject): DisplayControl {
        return DisplayControl(
            expireAt = displayJson.optLong(EXPIRE_AT, -1L),
            expireAfterSeen = displayJson.optLong(EXPIRE_AFTER_SEEN, -1L),
            expireAfterDelivered = displayJson.optLong(EXPIRE_AFTER_DELIVERED, -1L),
            maxCount = displayJson.optLong(MAX_TIMES_TO_SHOW, -1L),
            isPinned = displayJson.optBoolean(IS_PINNED, false),
            showtime = showTimeFromJson(displayJson.optJSONObject(SHOW_TIME))
        )
    }

    private fun showTimeFromJson(showTimeJson: JSONObject?): Showtime {
        // An absent show_time gives empty strings for both start and end times.
        if (showTimeJson == null) {
            return Showtime(startTime = "", endTime = "")
        }
        return Showtime(
            startTime = showTimeJson.getString(START_TIME),
            endTime = showTimeJson.getString(END_TIME)
        )
    }

    private fun globalStateFromJson(activityJson: JSONObject?): GlobalCampaignState {
        // With no user_activity object, the first shown time stays -1 and the delivery time falls
        // back to now, as it does when the object is present but lacks first_delivered.
        if (activityJson == null) {
            return GlobalCampaignState(
                showCounts = emptyMap(),
                isClicked = false,
                firstShown = -1L,
                firstReceived = MoEUtils.currentSeconds()
            )
        }
        return GlobalCampaignState(
            showCounts = jsonToMap(activityJson.optJSONObject(SHOW_COUNT)),
            isClicked = activityJson.optBoolean(USER_ACTIVITY_IS_CLICKED, false),
            firstShown = activityJson.optLong(FIRST_SEEN, -1L),
            firstReceived = activityJson.optLong(
                FIRST_DELIVERED,
                MoEUtils.currentSeconds()
            ) // Defaults to the current time when the delivery time is absent
        )
    }

    /**
     * Null or empty input gives an empty map. A value that cannot be read as a long ends the loop,
     * because the catch sits outside it, so entries read before it are kept and the rest are lost.
     */
    private fun jsonToMap(payloadJson: JSONObject?): Map<String, Long> {
        val payloadMap = HashMap<String, Long>()
        if (payloadJson == null) {
            return payloadMap
        }
        if (payloadJson.length() == 0) {
            return payloadMap
        }
        val keysIterator = payloadJson.keys()
        try {
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                payloadMap[key] = payloadJson.getLong(key)
            }
        } catch (e: Exception) {
            Logger.e("$tag jsonToMap() : ", e)
        }
        return payloadMap
    }
}

/**
 * Keys read from each card's JSON payload: user_activity holds the server-side per-card state, and
 * display_controls holds the expiry, show-limit, show-time and pin settings.
 */
private const val TEMPLATE_DATA = "template_data"

private const val GLOBAL_STATE = "user_activity"

private const val DISPLAY_CONTROL = "display_controls"

private const val SHOW_COUNT = "show_count"

private const val VISIBILITY_STATUS = "status"

private const val USER_ACTIVITY_IS_CLICKED = "is_clicked"

private const val META_DATA = "meta_data"

private const val UPDATED_AT = "updated_at"

private const val FIRST_SEEN = "first_seen"

private const val FIRST_DELIVERED = "first_delivered"

private const val END_TIME = "end_time"

private const val START_TIME = "start_time"

private const val SHOW_TIME = "show_time"

private const val PRIORITY = "priority"

private const val IS_PINNED = "is_pin"

private const val MAX_TIMES_TO_SHOW = "max_times_to_show"

private const val EXPIRE_AFTER_DELIVERED = "expire_after_delivered"

private const val EXPIRE_AFTER_SEEN = "expire_after_seen"

private const val EXPIRE_AT = "expire_at"

private const val CATEGORY = "category"

private const val ID = "id"
