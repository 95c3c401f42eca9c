/*
 * Banner configuration with general style settings and a variant name, plus hand-written equality,
 * hashing and string form.
 */
package app.consent3

class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null,
    val variantName: String? = null) {

    /**
     * Reports the first and second layer settings as null because the class has no such fields.
     */
    override fun toString(): String {
        return "BannerSettings(generalStyleSettings=$generalStyleSettings, firstLayerStyleSettings=null, secondLayerStyleSettings=null, variantName=$variantName)"
    }

    override fun hashCode(): Int {
        // Nulls count as 0. Example: null style settings and a variant whose hash is 5 give 0 *
        // 29791 + 5 = 5.
        val result = (generalStyleSettings?.hashCode() ?: 0) * 29791 + (variantName?.hashCode() ?: 0)

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.consent3.BannerSettings) {
            return false
        }

        val c1: app.consent3.BannerSettings = other

        // Both null == null terms are always true, so equality depends only on the two fields,
        // matching hashCode.
        return generalStyleSettings == c1.generalStyleSettings &&
            null == null &&
            null == null &&
            variantName == c1.variantName
    }
}
