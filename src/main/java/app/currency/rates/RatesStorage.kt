package app.currency.rates

import android.content.Context
import sdk.data.FileStorage

/** The file the currency rates are kept in between launches. */
class RatesStorage(
    context: Context,
    subDirectory: String,
    fileName: String
) : FileStorage(context, subDirectory, fileName)
