/*
 * Implements CardErrorTransformer, built from a template container and an internal logger, and
 * declares no members of its own.
 */
package card.errors

import com.yandex.div.storage.util.CardErrorTransformer
import logging.InternalLogger
import storage.TemplateContainer

class LoggingCardErrorTransformer(
    templateContainer: TemplateContainer,
    internalLogger: InternalLogger
): CardErrorTransformer {

}
