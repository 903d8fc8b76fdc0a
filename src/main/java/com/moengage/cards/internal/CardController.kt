/*
 * Singleton that coordinates card syncing and delivery tracking. Host lifecycle callbacks queue
 * background tasks: a card sync on app open, cleanup on logout, and deleted-card and stats syncs
 * when the app goes to background. Repository reads go through Injection's shared repository. At
 * construction it registers itself as an app-background listener and as the first of its own
 * sync-complete listeners. It then fans sync completions out to every registered listener and
 * isolates each listener's exceptions.
 */
package com.moengage.cards.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moe.pushlibrary.MoEHelper
import com.moengage.cards.internal.listener.SyncCompleteListener
import com.moengage.cards.internal.model.SyncType
import com.moengage.cards.internal.repository.CardParser
import com.moengage.cards.internal.repository.Evaluator
import com.moengage.cards.internal.repository.tasks.CardLogoutTask
import com.moengage.cards.internal.repository.tasks.SyncCardsTask
import com.moengage.cards.internal.repository.tasks.SyncDeletedCardsTask
import com.moengage.cards.internal.repository.tasks.SyncStatsTask
import com.moengage.core.MoECallbacks
import com.moengage.core.Properties
import com.moengage.core.internal.MoEConstants
import com.moengage.core.internal.executor.TaskManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.core.listeners.AppBackgroundListener

class CardController private constructor() : AppBackgroundListener, SyncCompleteListener {
    private val tag: String = "Cards_2.0.00_CardController"

    // Stores various sync complete listeners.
    private val syncCompleteListeners = ArrayList<SyncCompleteListener>()

    // Handler will be used to run a runnable on the Main Thread.
    // This may be needed as accessing views can only be done
    // on the Main Thread once they are created.
    val mainThread = Handler(Looper.getMainLooper())

    companion object {
        private var cardController: CardController? = null

        //Attribute indicates whether a sync is already in progress or not
        var isSyncInProgress: Boolean = false

        //Attribute indicates whether a card has been synced or not
        var hasCardSynced: Boolean = false

        // Double-checked creation: the lock is taken only while no instance exists. The second
        // check inside it stops two threads that both passed the first check from building two
        // controllers.
        fun getInstance(): CardController {
            if (cardController == null) {
                synchronized(CardController::class.java) {
                    if (cardController == null) {
                        cardController = CardController()
                    }
                }
            }
            return cardController!!
        }
    }

    /**
     * Runs once, during getInstance's first creation.
     */
    init {
        MoECallbacks.getInstance().addAppBackgroundListener(this)
        registerSyncCompleteListener(this)
    }

    fun onLogout(context: Context) {
        TaskManager.getInstance().startTask(CardLogoutTask(context))
    }

    fun onAppOpen(context: Context) {
        Logger.v("$tag onAppOpen() : ")
        TaskManager.getInstance().startTask(SyncCardsTask(context, SyncType.APP_OPEN))
    }

    fun getUnClickedCount(context: Context): Long {
        return Injection.getRepository(context).getUnClickedCount()
    }

    fun getNewCardCount(context: Context): Long {
        return Injection.getRepository(context).getNewCardCount()
    }

    /**
     * Converts all stored cards to meta. For each card that is new and passes
     * Evaluator.canShowCard, it tracks a delivered event carrying the category and the card's
     * metaData. An empty card list returns before any parsing.
     */
    fun trackCardDelivered(context: Context) {
        try {
            val repository = Injection.getRepository(context)
            val cardList = repository.getCards()

            if (cardList.isEmpty())
                return

            val metaList = CardParser().cardMetaFromCardModel(cardList)

            val evaluator = Evaluator()
            // One timestamp is taken before the loop, so every card is judged at the same instant.
            val currentTime = MoEUtils.currentMillis()
            metaList.forEach {
                if (it.isNewCard && evaluator.canShowCard(it, currentTime)) {
                    val properties = Properties()
                    properties.addAttribute("moe_card_category", it.category)
                    it.metaData.forEach { pair ->
                        properties.addAttribute(pair.key, pair.value)
                    }
                    properties.setNonInteractive()
                    MoEHelper.getInstance(context).trackEvent(MoEConstants.MOE_CARD_DELIVERED, properties)
                    // Clearing the new flag after tracking keeps a later call from firing the
                    // delivered event again for this card.
                    repository.updateNewCardState(it.cardId, false)
                }
            }
        } catch (e: Exception) {
            Logger.e("$tag trackCardDelivered() : ", e)
        }
    }

    override fun onSyncComplete(syncType: SyncType, hasUpdatedCards: Boolean, affectedCategories: Set<String>) {
        // Only APP_OPEN completions reach the main-thread post; other sync types return without
        // effect.
        if (syncType == SyncType.APP_OPEN) {
            // The app open sync completion is handled on the main thread.
            mainThread.post {
            }
        }
    }

    internal fun registerSyncCompleteListener(syncCompleteListener: SyncCompleteListener) {
        // ArrayList accepts duplicates, so a listener added twice is notified twice, and one
        // remove call takes out only its first occurrence.
        syncCompleteListeners.add(syncCompleteListener)
    }

    internal fun unregisterSyncCompleteListener(syncCompleteListener: SyncCompleteListener) {
        syncCompleteListeners.remove(syncCompleteListener)
    }

    /**
     * Listeners are called in registration order. A listener that throws is logged, and the rest
     * are still notified.
     */
    fun notifySyncCompleteListener(syncType: SyncType, hasUpdatedCards: Boolean, affectedCategories: Set<String>) {
        for (syncCompleteListener in syncCompleteListeners) {
            try {
                syncCompleteListener.onSyncComplete(syncType, hasUpdatedCards, affectedCategories)
            } catch (e: Exception) {
                Logger.e("$tag notifySyncCompleteListener() : ", e)
            }
        }
    }

    override fun onAppBackground(context: Context) {
        try {
            // The SDK-enabled check comes first, so a disabled SDK queues no tasks at all.
            if (!Injection.getRepository(context).getFeatureStatus().isSdkEnabled) {
                Logger.v("$tag onAppBackground() : SDK Disabled.")
                return
            }

            TaskManager.getInstance().startTask(SyncDeletedCardsTask(context))
            TaskManager.getInstance().startTask(SyncStatsTask(context))
        } catch (e: Exception) {
            Logger.e("$tag goingToBackground() : ", e)
        }
    }

    internal fun syncCards(context: Context, syncType: SyncType) {
        Logger.v("$tag syncCards() : Will attempt to sync cards. Sync Type: $syncType")
        // The repository sync runs on the TaskManager executor, so the caller returns before the
        // sync finishes.
        TaskManager.getInstance().execute {
            Injection.getRepository(context).syncCards(syncType)
        }
    }
}
