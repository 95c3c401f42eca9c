package logging

/**
 * The app's shared log object: the same levels as Logger, reachable as Logger2.log(...) or through
 * its trees (tree, logger, shared), which all write to the same place.
 */
object Logger2 : Logger.Tree() {

    /** A tree that callers hold as a value (for example to pass on its report method). */
    open class LogTree : Logger.Tree()

    /** A sink that writes each line itself, such as the Crashlytics tree. */
    abstract class Tree : LogTree() {
        abstract override fun log(tag: String?, priority: Int, message: String, t: Throwable?)
    }

    val tree: LogTree = LogTree()
    val logger: LogTree get() = tree
    val shared: LogTree get() = tree
}
