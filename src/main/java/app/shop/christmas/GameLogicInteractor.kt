package app.shop.christmas

import javax.inject.Inject

/** The game screens' logic slot of GameInteractors; the view models call nothing on it. */
class GameLogicInteractor @Inject constructor()
