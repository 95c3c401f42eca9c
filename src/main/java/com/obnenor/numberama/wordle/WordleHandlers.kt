package com.obnenor.numberama.wordle

/** A digit key of the code puzzle's keyboard was pressed. */
typealias CharacterInputHandler = (Char) -> Unit

/** The try-again (extra attempt) button was clicked. */
typealias TryAgainHandler = () -> Unit

/** The toolbar's close button was clicked. */
typealias BackPressedHandler = () -> Unit

/** The toolbar's tutorial (question) button was clicked. */
typealias TutorialClickHandler = () -> Unit
