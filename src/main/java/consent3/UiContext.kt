/*
 * Pairs a PredefinedUIHolder with a Ja.a_2 reference for code that builds the UI.
 */
package consent3

class UiContext(
    val uiHolder: PredefinedUIHolder,
    val uiApplication: Ja.a_2)
