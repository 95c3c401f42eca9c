package errors

/** Thrown by the TCF codecs (tcf/encoding) when a value does not fit its bit field. */
class EncodingException(message: String) : Exception(message)
