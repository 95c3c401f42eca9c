/*
 * Chooses its behaviour by kind. Kind 0 calls syncState on a StateSyncManager context, and any
 * other kind copies the annotations of the context's b descriptor into the builder's b.
 */
package app.sync

class ResultHandler(
    private val context: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { (context as StateSyncManager).syncState(); Unit }
            else -> {
                val builder = p1 as Tf.a_2
                val typeSerializer = (context as Rf.a_2<*>).b
                val annotations = typeSerializer?.descriptor?.annotations
                // A null serializer or descriptor gives an empty list rather than null.
                builder.b = annotations ?: emptyList()
                Unit
            }
        }
    }
}
