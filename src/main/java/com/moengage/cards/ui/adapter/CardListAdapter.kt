/*
 * A RecyclerView adapter that keeps its own copy of the card list, replaced wholesale by setCards,
 * and inflates one illustration layout for every position. Each holder gets the activity, the one
 * shared ImageLoader, its position and the adapter itself, so a holder can call deleteItem.
 * deleteItem removes the card locally, then asks MoECardHelper to delete it.
 */
package com.moengage.cards.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.moengage.cards.MoECardHelper
import com.moengage.cards.R
import com.moengage.cards.internal.repository.ImageLoader
import com.moengage.cards.model.Card
import com.moengage.cards.ui.adapter.sdkdefault.IllustrationViewHolder

/**
 * Lists the cards of one category, each drawn by an IllustrationViewHolder.
 */
internal class CardListAdapter(private val activity: Activity) : RecyclerView.Adapter<ViewHolder>() {

    private val cardList = mutableListOf<Card>()

    private val imageLoader = ImageLoader()

    fun setCards(cards: List<Card>) {
        cardList.clear()
        cardList.addAll(cards)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.moe_card_illustration, parent, false)
        return IllustrationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as IllustrationViewHolder).onBind(activity, cardList[position], imageLoader, position, this)
    }

    override fun getItemCount(): Int = cardList.size

    /**
     * Removes the card from the list at once; the positions bound after it are bound again.
     */
    fun deleteItem(position: Int, card: Card) {
        cardList.removeAt(position)
        notifyItemRemoved(position)
        // For example, removing position 2 of 6 leaves 5 cards, so positions 2 to 4 are rebound
        // with their new indices.
        notifyItemRangeChanged(position, cardList.size - position)
        MoECardHelper.getInstance().deleteCard(activity.applicationContext, card)
    }
}
