package gamefield.view

/** Lambda that always returns false. */
object AlwaysFalseLambda : () -> Boolean {
    /**
     * Stateless, so one instance serves every caller that needs a constant false.
     */
    override fun invoke() = false
}
