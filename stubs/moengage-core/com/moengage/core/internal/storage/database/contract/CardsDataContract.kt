// Stand-in for the MoEngage core SDK's CardsDataContract, used by the card module's LocalRepositoryImpl
// and MarshallingHelper: the cards table's uri and columns, in the order MarshallingHelper reads them.
package com.moengage.core.internal.storage.database.contract

import android.content.Context
import android.net.Uri
import com.moengage.core.internal.storage.database.MoEDataContract

object CardsDataContract {

    object CardsEntity {
        const val TABLE_NAME = "CARDS"

        val PROJECTION = arrayOf(
            "_id", "card_id", "category", "campaign_state", "visibility_status", "last_updated_time",
            "campaign_payload", "is_pinned", "deletion_time", "is_new_card", "is_deleted", "priority"
        )

        fun getContentUri(context: Context): Uri =
            Uri.parse("content://" + MoEDataContract.getAuthority(context) + "/" + TABLE_NAME)
    }
}
