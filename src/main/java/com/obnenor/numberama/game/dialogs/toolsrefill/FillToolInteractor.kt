package com.obnenor.numberama.game.dialogs.toolsrefill

/**
 * The name the start boosters, the wordle win and other screens inject the tool filler by.
 */
typealias FillToolInteractor = BoosterToolDispatcher
