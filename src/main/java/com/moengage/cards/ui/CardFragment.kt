/*
 * Builds the card inbox. On creation it records an inbox open, requests a card sync of type
 * INBOX_OPEN and records card delivery. onCreateView then reads the category names and shows one
 * of three things: a no-cards view, a single CategoryFragment, or a tab strip whose selection
 * swaps CategoryFragments. Every category switch goes through replaceFragment, which replaces
 * whatever sits in categoryContainer. onStop reports the inbox going to background, and the other
 * callbacks only log.
 */
package com.moengage.cards.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.moengage.cards.MoECardHelper
import com.moengage.cards.R
import com.moengage.cards.internal.CardController
import com.moengage.cards.internal.model.SyncType
import com.moengage.core.internal.logger.Logger

/**
 * The CardFragment displays the card categories
 *
 *
 * This fragment populates various category Tabs {@link CategoryFragment}
 */
class CardFragment : Fragment() {
    private val logTag = "Cards_2.0.00_FeedFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.v("$logTag onCreate() : ")

        // Because the instance is retained, this runs once per fragment rather than on each
        // rotation, so the open, sync and delivery are not repeated.
        MoECardHelper.getInstance().trackInboxOpen(requireContext())

        //Avoid the fragment being destroyed on configuration changes
        retainInstance = true

        val context = requireContext()
        // sync cards since the inbox is being opened
        CardController.getInstance().syncCards(context, SyncType.INBOX_OPEN)

        MoECardHelper.getInstance().trackCardDelivered(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.v("$logTag onCreateView() : ")

        val view = inflater.inflate(R.layout.moe_fragment_card, container, false)

        // List order sets tab order, and index 0 is the category shown first.
        val categoryNames = MoECardHelper.getInstance().getCardCategories(requireContext())
        Logger.v("$logTag onCreateView() : $categoryNames")

        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)

        // With no categories, the container is hidden and the tab strip is left untouched.
        if (categoryNames.isEmpty()) {
            val noCardsTextView = view.findViewById<LinearLayout>(R.id.noCards)
            noCardsTextView.visibility = View.VISIBLE

            val categoryFrameLayout = view.findViewById<FrameLayout>(R.id.categoryContainer)
            categoryFrameLayout.visibility = View.GONE
        } else {

            if (categoryNames.size == 1) {
                replaceFragment(CategoryFragment.newInstance(categoryNames[0]))

            } else {
                // When there are multiple categories, display the tab layout.
                // Else show a single category with no tabs
                tabLayout.visibility = View.VISIBLE

                // The first tab is added selected before the listener exists, so no onTabSelected
                // fires for it, and the first category is loaded explicitly at the end.
                var tab = tabLayout.newTab()
                tab.text = categoryNames[0]
                tabLayout.addTab(tab, true)

                // For example, with [A, B, C] this adds B and C unselected, so tab positions 0 to
                // 2 match list indexes.
                for (i in 1 until categoryNames.size) {
                    tab = tabLayout.newTab()
                    tab.text = categoryNames[i]
                    tabLayout.addTab(tab)
                }

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        Logger.v("$logTag onTabSelected() : ${tab.position}")
                        // The tab position indexes categoryNames directly, so tabs must stay in
                        // list order, and each selection builds a fresh CategoryFragment.
                        val fragment = CategoryFragment.newInstance(categoryNames[tab.position])
                        replaceFragment(fragment)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    // Reselecting the current tab keeps the existing fragment without reloading
                    // it.
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })

                replaceFragment(CategoryFragment.newInstance(categoryNames[0]))
            }
        }

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.v("$logTag onAttach() : ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        Logger.v("$logTag onStart() : ")
    }

    override fun onResume() {
        super.onResume()
        Logger.v("$logTag onResume() : ")
    }

    override fun onPause() {
        super.onPause()
        Logger.v("$logTag onPause() : ")
    }

    override fun onStop() {
        super.onStop()
        Logger.v("$logTag onStop() : ")
        // Runs on every stop, not only when the fragment is destroyed.
        MoECardHelper.getInstance().onInboxGoingToBackground(requireContext())
    }

    override fun onDetach() {
        super.onDetach()
        Logger.v("$logTag onDetach() : ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.v("$logTag onDestroyView() : ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.v("$logTag onDestroy() : ")
    }

    /**
     * The child manager keeps category fragments inside this fragment. The commit is asynchronous,
     * and each call drops the previous fragment in the container.
     */
    fun replaceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.categoryContainer, fragment)
        transaction.commit()
    }
}
