/*
 * A fragment that lists one category's cards, with the category passed in through its arguments.
 * Cards are read on the TaskManager thread through MoECardHelper and handed back on
 * CardController's main thread to a CardListAdapter. Each card handed over is tracked as shown.
 * While started, the fragment listens for sync completion, and a sync that updated cards reloads
 * the list if the view still exists.
 */
package com.moengage.cards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.moengage.cards.MoECardHelper
import com.moengage.cards.R
import com.moengage.cards.internal.CardController
import com.moengage.cards.internal.listener.CategoryCallback
import com.moengage.cards.internal.listener.SyncCompleteListener
import com.moengage.cards.internal.model.SyncType
import com.moengage.cards.model.Card
import com.moengage.cards.ui.adapter.CardListAdapter
import com.moengage.core.internal.executor.TaskManager
import com.moengage.core.internal.logger.Logger

/**
 * Shows the cards of one category, loaded again when a sync changes them.
 */
class CategoryFragment : Fragment(), CategoryCallback, SyncCompleteListener {
    private val logTag = "Cards_2.0.00_CategoryFragment"

    /**
     * Read in onCreate; it is empty when the arguments lack the key, and requireArguments throws
     * when there are no arguments at all.
     */
    private lateinit var category: String

    private lateinit var cardListAdapter: CardListAdapter

    companion object {
        private const val CATEGORY = "category"

        /**
         * The category travels in the arguments bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(category: String): CategoryFragment {
            val fragment = CategoryFragment()
            val bundle = Bundle()
            bundle.putString(CATEGORY, category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = requireArguments().getString(CATEGORY, "")
        Logger.v("$logTag onCreate() : $category")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.moe_card_category, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.cardList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Created anew with each view and before loadCards, because onCardsAvailable writes into
        // it.
        cardListAdapter = CardListAdapter(requireActivity())
        recyclerView.adapter = cardListAdapter
        loadCards()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listening only between onStart and onStop means a sync that finishes while the fragment
        // is stopped triggers no reload.
        CardController.getInstance().registerSyncCompleteListener(this)
    }

    override fun onStop() {
        super.onStop()
        CardController.getInstance().unregisterSyncCompleteListener(this)
    }

    // The cards are read on the task thread and shown on the main thread.
    private fun loadCards() {
        // Taken on the calling thread because requireContext throws once the fragment is detached;
        // the task then uses only this context and the category.
        val context = requireContext().applicationContext
        TaskManager.getInstance().execute {
            val cards = MoECardHelper.getInstance().getCardsForCategory(context, category)
            // Posting the result keeps every adapter change on the main thread.
            CardController.getInstance().mainThread.post { onCardsAvailable(cards) }
        }
    }

    override fun onCardsAvailable(cards: List<Card>) {
        // The view may have been destroyed while the cards were read; the result is then dropped.
        if (view == null) {
            return
        }
        cardListAdapter.setCards(cards)
        // Every card passed in is reported as shown, so each reload reports the cards again.
        cards.forEach { MoECardHelper.getInstance().trackCardShown(requireContext().applicationContext, it) }
    }

    override fun onRefreshComplete(newCardsAvailable: Boolean) {
        if (newCardsAvailable && view != null) {
            loadCards()
        }
    }

    override fun onSyncComplete(syncType: SyncType, hasUpdatedCards: Boolean, affectedCategories: Set<String>) {
        // syncType and affectedCategories are ignored, so a sync that updated cards in any
        // category reloads this one too.
        CardController.getInstance().mainThread.post { onRefreshComplete(hasUpdatedCards) }
    }
}
