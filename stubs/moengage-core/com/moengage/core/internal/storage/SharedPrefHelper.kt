// Stand-in for the MoEngage core SDK's shared preference store, given by StorageProvider to the card
// module's LocalRepositoryImpl and to CoreRepository.
package com.moengage.core.internal.storage

import android.content.SharedPreferences

class SharedPrefHelper(private val preferences: SharedPreferences) {

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>? =
        preferences.getStringSet(key, defaultValue)

    fun putStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
