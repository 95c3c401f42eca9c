/*
 * Key type that treats two instances as equal when snapshot, tag and mode all match.
 */
package app.state2

import app.imageload.LoadMode
import app.imageload.Snapshot

class StateKey(val snapshot: Snapshot, val tag: String?, val mode: LoadMode) : CategoryGroup() {
    override fun equals(other: Any?): Boolean {
        return when{
            this === other -> true
            other !is StateKey -> false
            snapshot == other.snapshot  -> tag == other.tag && mode == other.mode
            else -> false
        }
    }
    override fun hashCode(): Int {
        var result = snapshot.hashCode()
        // A null tag contributes 0, keeping hashCode consistent with equals, which compares tags
        // with null-safe ==.
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }
}
