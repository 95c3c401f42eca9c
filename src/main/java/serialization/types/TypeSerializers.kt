/*
 * Resolves a serializer for a reflected type in stages: cached builtin or generic factories chosen
 * by nullability first, then serializers for each type argument, then a class-based search, and
 * finally the given lookup. A null from any stage that cannot fall through to the next makes the
 * whole function return null. When the type is marked nullable, the result is wrapped with
 * asNullable at the end, unless the nullable cache already supplied it and returned early.
 */
package serialization.types

import Sf.asNullable
import Vf.TypeUtils
import Yf.SerializerLookup
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Looks up a serializer for [type], first among the cached serializers and then through [lookup].
 * Star projections in the type arguments are rejected.
 */
@Suppress("UNCHECKED_CAST")
public fun serializerByKTypeImpl(
    lookup: SerializerLookup,
    type: KType,
    inlineTypes: Boolean
): KSerializer<Any>? {
    val kclass = TypeUtils.classOf(type)
    val isNullable = type.isMarkedNullable
    val typeArguments = type.arguments.map { projection ->
        projection.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
    }

    val factorySerializer = when {
        typeArguments.isEmpty() -> when {
            !isNullable -> SerializerCache.builtins.serializerOrNull(kclass)
            else -> SerializerCache.nullableBuiltins.serializerOrNull(kclass)
        }
        else -> when {
            !isNullable -> SerializerCache.genericSerializers.create(kclass, typeArguments)
            else -> SerializerCache.nullableGenericSerializers.create(kclass, typeArguments)
        }.let { value ->
            // A failed lookup gives null here; without inlineTypes it also ends the search
            when {
                inlineTypes -> value.getOrNull()
                else -> value.getOrElse { return null }
            }
        }
    } as KSerializer<Any>?
    if (factorySerializer != null) return factorySerializer

    val runtimeArguments = when {
        // If any type argument's serializer cannot be resolved, the whole lookup returns null.
        !typeArguments.isEmpty() -> typeArgumentSerializers(lookup, typeArguments, inlineTypes) ?: return null
        else -> emptyList()
    }

    // For generic types, the first type argument's classifier is passed lazily to the class-based
    // search, and the lookup is used only when that search gives null.
    val serializer = when {
        typeArguments.isEmpty() -> lookup.findSerializer(kclass, runtimeArguments)
        else -> serializer(kclass, runtimeArguments) { typeArguments[0].classifier } ?: lookup.findSerializer(
            kclass,
            runtimeArguments
        )
    }
    return serializer?.let { serial ->
        return when {
            isNullable -> asNullable(serial)
            else -> serial
        }
    }
}
