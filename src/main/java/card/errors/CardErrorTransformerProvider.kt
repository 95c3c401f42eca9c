/*
 * Supplies one CardErrorTransformer, built on the first get() and reused after that. When an
 * external provider is given, its transformer and a logging transformer are joined in a Composite.
 * Otherwise only the logging transformer is used.
 */
package card.errors

import com.yandex.div.storage.util.CardErrorTransformer
import javax.inject.Provider
import logging.InternalLogger
import storage.TemplateContainer

class CardErrorTransformerProvider(
    externalErrorTransformer: Provider<out CardErrorTransformer>?,
    private val templateContainer: TemplateContainer,
    private val internalLogger: InternalLogger
) : Provider<CardErrorTransformer> {

    private val transformer by lazy {
        // If no CardErrorTransformer is provided, use only LoggingCardErrorTransformer
        if (externalErrorTransformer == null) {
            LoggingCardErrorTransformer(templateContainer, internalLogger)
        } else {
            // The external provider's get() runs once, on first access, because the lazy value is
            // then kept for later calls.
            CardErrorTransformer.Composite(
                externalErrorTransformer.get(),
                LoggingCardErrorTransformer(templateContainer, internalLogger)
            )
        }
    }

    override fun get(): CardErrorTransformer = transformer
}
