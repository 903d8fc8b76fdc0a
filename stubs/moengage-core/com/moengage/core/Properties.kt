// Stand-in for the MoEngage core SDK's Properties, the attributes of an event tracked through
// MoEHelper.trackEvent by the app's screens and the card module.
package com.moengage.core

class Properties {

    val attributes = LinkedHashMap<String, Any?>()

    var isInteractive = true
        private set

    fun addAttribute(attributeName: String, attributeValue: Any?): Properties {
        attributes[attributeName] = attributeValue
        return this
    }

    fun setNonInteractive(): Properties {
        isInteractive = false
        return this
    }

    override fun toString(): String {
        return "Properties(attributes=$attributes, isInteractive=$isInteractive)"
    }
}
