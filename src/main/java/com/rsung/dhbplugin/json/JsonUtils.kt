/*
 * Gson helpers over one shared instance; parse is the same call as fromJson.
 */
package com.rsung.dhbplugin.json

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonUtils {
    private val gson = Gson()

    /** Null when [json] is not a [clazz]. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        // For a null json, Gson itself returns null. Only JsonParseException and its subclasses,
        // such as JsonSyntaxException, are turned into null.
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }

    fun <T> parse(json: String?, clazz: Class<T>) = fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)
}
