package app.data.converters

import com.google.gson.Gson

/** Gson's fromJson under the shrunk name and argument order that Converters uses. */
internal fun Gson.b(type: Class<*>, json: String): Any? = fromJson(json, type)
