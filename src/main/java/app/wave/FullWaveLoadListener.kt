package app.wave

class FullWaveLoadListener(val owner: WaveHelper) : w.o_2<w.e> {
    override fun onResult(result: w.e?) {
        // The !! throws if loading delivers no composition; updateScales does nothing until both
        // compositions are set.
        owner.fullWaveComposition = result!!
        owner.updateScales()
    }
}
