/*
 * Zero-argument function object whose every invocation returns the result of fb.c().
 */
package consent3

object CmpFactoryDefault : () -> Any {
    override fun invoke(): Any {
        return fb.c()
    }
}
