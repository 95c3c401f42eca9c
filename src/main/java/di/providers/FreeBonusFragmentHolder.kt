/*
 * Holds the FreeBonusDialog whose arguments the kind-0 providers read.
 */
package di.providers

import com.obnenor.numberama.free_bonus.FreeBonusDialog

class FreeBonusFragmentHolder(val fragment: FreeBonusDialog)
