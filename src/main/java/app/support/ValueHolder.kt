package app.support

/**
 * Using to wrap value that can be null.
 */
class ValueHolder<Value>(val value: Value?)
