package variables

/** Holds the listeners that are told the key of each changed variable (SessionIncrementer, kind other than 0). */
class VariableObserver {
    val listeners = java.util.concurrent.CopyOnWriteArrayList<(String) -> Unit>()
}
