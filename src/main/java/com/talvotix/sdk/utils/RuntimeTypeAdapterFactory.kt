/*
 * Lets Gson read and write a base type whose JSON names its concrete subtype in one field.
 * Subtypes and labels go in through registerSubtype. create turns them into one delegate adapter
 * per label at the moment Gson asks for an adapter, so registration must finish before that.
 * Reading parses the whole element, takes its label and hands the element to that label's
 * delegate. Writing looks the label up by the value's exact class, serialises with the delegate
 * and adds the label field.
 */
package com.talvotix.sdk.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes the subtypes of [baseType] by the label held in the JSON field [typeFieldName]
 * (the SDK's polymorphic campaigns, creatives and promo destinations).
 */
class RuntimeTypeAdapterFactory<T>(private val baseType: Class<T>, private val typeFieldName: String) : TypeAdapterFactory {
    /**
     * registerSubtype keeps these two maps in step; registering a label again replaces the class
     * used for reading it.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base type is handled; a subtype asked for directly gets null, so Gson
        // uses its other factories.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets its ordinary adapter instead
        // of this one again.
        val delegates = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) return null
                // For instance, with typeFieldName "type", {"type":"banner"} goes to the adapter
                // registered as "banner". A missing or unknown label throws JsonParseException.
                val label = element.asJsonObject.get(typeFieldName)?.asString
                    ?: throw JsonParseException("no $typeFieldName in $baseType")
                val delegate = delegates[label] ?: throw JsonParseException("unknown $baseType subtype $label")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(element) as R
            }

            override fun write(out: JsonWriter, value: R?) {
                if (value == null) { out.nullValue(); return }
                // The class must match exactly; an unregistered subclass of a registered type
                // throws.
                val label = subtypeToLabel[(value as Any).javaClass]
                    ?: throw JsonParseException("unregistered ${value.javaClass}")
                @Suppress("UNCHECKED_CAST")
                val json = (delegates.getValue(label) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                // Added after serialisation, so it replaces any field of the same name the
                // delegate wrote.
                json.addProperty(typeFieldName, label)
                elementAdapter.write(out, json)
            }
        }.nullSafe()
    }
}
