/*
 * Maps a Kotlin KClass to its Java Class by casting it to ClassBasedDeclarationContainer and
 * reading jClass. javaObjectType also swaps primitive classes for their boxed wrapper types.
 */
package reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import java.lang.Double
import java.lang.Integer
import java.lang.Byte
import java.lang.Character
import java.lang.Long
import java.lang.Void
import java.lang.Boolean
import java.lang.Float
import java.lang.Short
import kotlin.reflect.KClass

/**
 * The class comes back unchanged, so for a primitive type this yields the primitive class, such as
 * int.
 */
@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // For example, a primitive int class is replaced by Integer, while String goes through
        // this branch unchanged.
        if (!jClass.isPrimitive) {
            return jClass as Class<T>
        }
        // Primitive classes are mapped to their boxed counterparts
        return when (jClass.name) {
            "double" -> Double::class.java
            "int" -> Integer::class.java
            "byte" -> Byte::class.java
            "char" -> Character::class.java
            "long" -> Long::class.java
            "void" -> Void::class.java
            "boolean" -> Boolean::class.java
            "float" -> Float::class.java
            "short" -> Short::class.java
            else -> jClass
        } as Class<T>
    }
