/*
 * Bundles settings, template and resources, and fixes the LEFT default position that
 * ConsentLayerFactory uses when firstLayer gives none.
 */
package consent.settings

import Ga.q_2
import Vb.f_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class ConsentContext(val settings: UsercentricsSettings, val template: q_2, val resources: Ea.a_2) {

    companion object {
        val defaultPosition = f_2.LEFT
    }
}
