/*
 * Identifies an ad request by zone and auto-play flag. equals, hashCode and toString all cover the
 * same three fields: zoneId, autoPlay and tag.
 */
package jp.obvanex.sdk.android.v2.request

class MaioRequest(
    val zoneId: String,
    val autoPlay: Boolean,
) {
    val tag: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaioRequest) return false

        if (zoneId != other.zoneId) return false
        if (autoPlay != other.autoPlay) return false
        if (tag != other.tag) return false

        return true
    }

    /**
     * Uses multiplier 31 over the fields in equals order, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = zoneId.hashCode()
        result = 31 * result + autoPlay.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    public override fun toString(): String = "%s %s %s".format(zoneId, autoPlay, tag)
}
