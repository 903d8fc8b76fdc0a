package com.moengage.cards.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the card view holders that CardListAdapter binds.
 */
internal abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
