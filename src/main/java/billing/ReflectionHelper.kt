package billing

import java.lang.reflect.Method

// Calls the billing client's methods, whose classes are loaded by name.
object ReflectionHelper {
    // Returns the method's result, or null when the call fails.
    fun invoke(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? =
        try {
            // cast throws when the receiver is of another class; that also yields null.
            method.invoke(clazz.cast(receiver), *args)
        } catch (e: Exception) {
            null
        }
}
