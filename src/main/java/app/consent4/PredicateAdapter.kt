package app.consent4

import app.presents.TaskNotificationCallback
import java.util.function.Predicate

/**
 * Lets a TaskNotificationCallback be used as a Java Predicate by invoking it and casting its
 * result to Boolean.
 */
class PredicateAdapter(private val function: TaskNotificationCallback) :
    Predicate<Any?> {
    override fun test(task: Any?): Boolean {
        return function.invoke(task) as Boolean
    }
}
