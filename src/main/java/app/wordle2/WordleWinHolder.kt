/*
 * Keeps a reference to a single WordleWinDialog for later use.
 */
package app.wordle2

import com.obnenor.numberama.wordle.win.WordleWinDialog

class WordleWinHolder(val dialog: WordleWinDialog)
