/*
 * Hosts the card screen. onCreate inflates the card layout and installs its toolbar as the support
 * action bar with an up arrow, and pressing up is routed to the back action. Every other lifecycle
 * callback only calls the superclass and logs a verbose line.
 */
package com.moengage.cards.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.moengage.cards.R
import com.moengage.core.internal.logger.Logger

/**
 * The App Inbox Screen.
 */
class CardActivity : AppCompatActivity() {

    /**
     * Prefix placed before every log message from this activity.
     */
    private val tag = "Cards_2.0.00_FeedsActivity"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById can locate the toolbar below.
        setContentView(R.layout.moe_activity_card)

        Logger.v("$tag onCreate() : ")

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.v("$tag onRestoreInstanceState() : ")
    }

    override fun onStart() {
        super.onStart()
        Logger.v("$tag onStart() : ")
    }

    override fun onResume() {
        super.onResume()
        Logger.v("$tag onResume() : ")
    }

    override fun onPause() {
        super.onPause()
        Logger.v("$tag onPause() : ")
    }

    override fun onStop() {
        super.onStop()
        Logger.v("$tag onStop() : ")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.v("$tag onSaveInstanceState() : ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.v("$tag onDestroy() : ")
    }

    /**
     * Up is treated as a back press, and returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
