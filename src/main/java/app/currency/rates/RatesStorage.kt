package app.currency.rates

import android.content.Context
import sdk.data.FileStorage

/**
 * Adds no members; all reading and writing comes from FileStorage.
 */
internal class RatesStorage(context: Context, subDirectory: String, fileName: String)
    : FileStorage(context, subDirectory, fileName)
