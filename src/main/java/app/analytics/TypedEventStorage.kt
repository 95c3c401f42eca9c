/*
 * A FileStorage whose type parameter ties it to one EventModel subtype; the type is not used at
 * runtime.
 */
package app.analytics

import android.content.Context
import com.talvotix.sdk.analytics.events.EventModel
import sdk.data.FileStorage

class TypedEventStorage<T : EventModel>(context: Context, dirName: String, fileName: String) : FileStorage(context, dirName, fileName)
