package app.session

// Negates a Boolean value
class NegateBoolean : (Boolean) -> Boolean {

    /**
     * Shared stateless instance; e.g. invoke(true) returns false.
     */
    companion object { val instance = NegateBoolean() }

    override fun invoke(value: Boolean) = !value

}
