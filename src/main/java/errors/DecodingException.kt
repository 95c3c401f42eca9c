package errors

/** Thrown by the TCF codecs (tcf/encoding) when a bit string does not match its field layout. */
class DecodingException(message: String) : Exception(message)
