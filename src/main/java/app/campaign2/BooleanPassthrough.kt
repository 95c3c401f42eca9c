package app.campaign2

// Function that returns its Boolean argument unchanged.
object BooleanPassthrough : Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean = p1
}
