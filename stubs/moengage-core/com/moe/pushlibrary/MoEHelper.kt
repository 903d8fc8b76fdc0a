// Stand-in for the MoEngage core SDK's MoEHelper, used by the app's screens (events, user attributes,
// logout) and the card module: records the events and user attributes it is given; logout clears the
// attributes and calls the card module's logout hook.
package com.moe.pushlibrary

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.internal.cards.CardManager
import com.moengage.core.internal.logger.Logger
import java.util.Date

class MoEHelper private constructor(private val context: Context) {

    val events = mutableListOf<Pair<String, Properties>>()

    val userAttributes = LinkedHashMap<String, Any>()

    @Synchronized
    fun trackEvent(eventName: String, properties: Properties) {
        Logger.v("MoEHelper trackEvent() : $eventName $properties")
        events.add(Pair(eventName, properties))
    }

    @Synchronized
    fun setUserAttribute(attributeName: String, attributeValue: Any) {
        Logger.v("MoEHelper setUserAttribute() : $attributeName = $attributeValue")
        userAttributes[attributeName] = attributeValue
    }

    fun setUniqueId(uniqueId: String) = setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId)

    fun setNumber(number: String) = setUserAttribute("USER_ATTRIBUTE_USER_MOBILE", number)

    fun setEmail(email: String) = setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", email)

    fun setFirstName(firstName: String) = setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", firstName)

    fun setLastName(lastName: String) = setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", lastName)

    fun setFullName(fullName: String) = setUserAttribute("USER_ATTRIBUTE_USER_NAME", fullName)

    fun setBirthDate(birthDate: Date) = setUserAttribute("USER_ATTRIBUTE_USER_BDAY", birthDate)

    @Synchronized
    fun logoutUser() {
        Logger.v("MoEHelper logoutUser() : ")
        userAttributes.clear()
        CardManager.onLogout(context)
    }

    companion object {
        private var instance: MoEHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MoEHelper {
            return instance ?: MoEHelper(context.applicationContext).also { instance = it }
        }
    }
}
