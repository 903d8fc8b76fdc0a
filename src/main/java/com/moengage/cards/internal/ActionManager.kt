/*
 * Turns a tapped card's actions into app behaviour: it records the click once, then runs each
 * action in list order. For navigation actions it builds an Intent to a named activity class, a
 * deep-link URI or the in-app web page activity, unless the app's card listener claims the click
 * first. An exception anywhere in tracking or execution is logged and skips the remaining actions.
 */
package com.moengage.cards.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.cards.MoECardHelper
import com.moengage.cards.model.Card
import com.moengage.cards.model.action.Action
import com.moengage.cards.model.action.NavigationAction
import com.moengage.cards.model.enums.ActionType
import com.moengage.cards.model.enums.NavigationType
import com.moengage.core.internal.logger.Logger

class ActionManager {
    private val tag: String = "Cards_2.0.00_ActionManager"

    /**
     * The try wraps the whole loop, so a failing action stops the ones after it. widgetId defaults
     * to -1 and is passed to click tracking unchanged.
     */
    fun onActionPerformed(activity: Activity, actionList: List<Action>, card: Card, widgetId: Int = -1) {
        try {
            MoECardHelper.getInstance().trackCardClicked(activity, card, widgetId)

            actionList.forEach {
                executeAction(activity, it, card)
            }
        } catch (e: Exception) {
            Logger.e("$tag onActionPerformed() : ", e)
        }
    }

    private fun executeAction(activity: Activity, action: Action, card: Card) {
        when (action.actionType) {
            ActionType.NAVIGATE -> navigationAction(activity, action, card)
            else -> {
            }
        }
    }

    private fun navigationAction(activity: Activity, action: Action, card: Card) {
        // Only a NavigationAction carries the value, navigationType and kvPair read below.
        if (action !is NavigationAction) {
            Logger.v("$tag navigationAction() : Action is not of type navigation. Aborting.")
            return
        }
        Logger.v("$tag navigationAction() : Navigation $action")
        if (action.value.isEmpty()) {
            Logger.v("$tag navigationAction() : Navigation url cannot be empty. Aborting")
            return
        }

        // A true return from the app's onCardClick means the app handled navigation itself, so no
        // Intent is started.
        if (MoECardHelper.getInstance().cardListener.onCardClick(card, action)) {
            Logger.v("$tag navigationAction() : Navigation action handled by the client app, Will not execute the action.")
            return
        }

        var intent: Intent? = null
        when (action.navigationType) {
            NavigationType.SCREENNAME -> {
                // Class.forName throws when action.value is not a loadable class name, and
                // onActionPerformed's catch logs it.
                intent = Intent(activity, Class.forName(action.value))
                val bundle = Bundle()
                if (!action.kvPair.isEmpty()) {
                    action.kvPair.forEach {
                        // Every extra is stored as a String, so a value of 5 arrives as "5".
                        bundle.putString(it.key, it.value.toString())
                    }
                    if (!bundle.isEmpty) {
                        intent.putExtras(bundle)
                    }
                }
            }

            NavigationType.DEEPLINK -> {
                intent = Intent(Intent.ACTION_VIEW, buildUriFromString(action))
            }

            NavigationType.RICHLANDING -> {
                intent = Intent(activity, MoEActivity::class.java)
                intent.putExtra("gcm_webUrl", buildUriFromString(action).toString())
            }

            else -> {
            }
        }
        activity.startActivity(intent)
    }

    private fun buildUriFromString(action: NavigationAction): Uri {
        val uri = Uri.parse(action.value)
        val kvPair = action.kvPair
        if (kvPair.isNullOrEmpty()) {
            return uri
        }

        val uriBuilder = uri.buildUpon()

        action.kvPair.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value.toString())
        }

        return uriBuilder.build()
    }
}
