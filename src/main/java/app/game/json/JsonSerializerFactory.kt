package app.game.json

/**
 * Turns a stored value into JSON text and back. An implementation overrides serialize or toJson,
 * and deserialize or fromJson; each pair calls the other by default.
 */
interface JsonSerializerFactory<T> {

    fun serialize(value: T): String = toJson(value)

    fun deserialize(serialized: String): T = fromJson(serialized)

    fun toJson(value: T): String = serialize(value)

    fun fromJson(json: String): T = deserialize(json)
}
