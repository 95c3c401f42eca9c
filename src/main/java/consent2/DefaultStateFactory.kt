package consent2

/**
 * Lazy initializer for ConsentManager.bannerConfig; runs on first access to value.
 */
object DefaultStateFactory : () -> ga.c {

    override fun invoke() = ga.c(ga.i_2(true, true, 3071), 14)
}
