/*
 * Carries the inputs for the second consent layer and extends ConsentMapper built from the same
 * settings; UiModelBuilder calls mapDetails on it for every service card.
 */
package ui.settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import mapper.ConsentMapper
import model.ServiceModel
import model.TcfConfig
import style.TextAlignment

internal class ConsentUiState(
    val settings: UsercentricsSettings,
    val customization: TcfConfig,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceModel>,
    val translationsEnabled: Boolean,
    val translations: LegalBasisLocalization
) : ConsentMapper(settings){

    /**
     * Recomputed on each read but always LEFT, so the second-layer header ignores any position in
     * settings.
     */
    internal companion object {
        val DEFAULT_POSITION: TextAlignment
            get() = TextAlignment.LEFT
    }
}
