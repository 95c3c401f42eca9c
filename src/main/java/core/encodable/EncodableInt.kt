package core.encodable

/** An integer field of a TCF consent string, written by tcf.encoding.BinaryNumberCodec. */
class EncodableInt(val value: Int)
