package app.wave

class HalfWaveLoadListener(val owner: WaveHelper) : w.o_2<w.e> {
    override fun onResult(result: w.e?) {
        // Either listener may fire first; updateScales waits until both compositions are set.
        owner.halfWaveComposition = result!!
        owner.updateScales()
    }
}
