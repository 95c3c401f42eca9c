/*
 * Keeps one JSON file per instance at subDirectory/fileName under the app's files directory. The
 * constructor first moves any file left at the same relative path under the cache directory, then
 * ensures the directory and the file exist. Reads and writes serialize through JsonUtils' shared
 * Gson. I/O and parse failures are logged through TalvotixLog instead of being thrown.
 */
package sdk.data

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.google.gson.stream.JsonWriter
import java.io.File
import java.io.OutputStreamWriter

abstract class FileStorage internal constructor(internal val context: Context, internal val subDirectory: String, internal val fileName: String) {
    /**
     * Both paths are lazy, but init reads them at once, so they resolve during construction.
     */
    private val dataDir: Lazy<File> = lazy { File(context.filesDir, subDirectory) }
    internal val cacheFile: Lazy<File> = lazy { File(dataDir.value, fileName) }

    internal val file: File
        get() = cacheFile.value

    init {
        val cacheDirPath = context.cacheDir.absolutePath
        
        val removalCacheFile = File(File(cacheDirPath, subDirectory), fileName)
        
        // Move a file left in the old cache location into the files directory
        if (removalCacheFile.exists() && !cacheFile.value.exists()) {
            // The copy runs before the delete, so the old file is removed only after copyTo
            // returns without throwing.
            removalCacheFile.copyTo(cacheFile.value)

            removalCacheFile.delete()
        }

        if(!dataDir.value.exists()) dataDir.value.mkdir()

        // Creating an empty file here means a fresh store reads back as an empty string rather
        // than hitting the missing-file branch.
        if(!cacheFile.value.exists())
            cacheFile.value.createNewFile()
    }

    @WorkerThread
    internal fun readText(): String? {
        return try {
            if (!cacheFile.value.exists()) {
                TalvotixLog.debug("Can't load data from file $fileName. No such file or directory.")
                return null
            }
            cacheFile.value.readText()
        } catch (e: Exception) {
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Failed to load data from file: $fileName", e)
            }
            return null
        }
    }

    @WorkerThread
    internal fun <T> readObject(objectClass: Class<T>): T? {
        val json = readText()
        // Returns null if the file is missing or unreadable, or if fromJson fails to parse it and
        // logs the error.
        return if(json != null) JsonUtils.fromJson(json, objectClass) as T? else null
    }

    @WorkerThread
    internal fun <T> writeObject(obj: T?) {
        try {
            // writeText replaces the whole file; a null obj is written as the JSON literal null.
            cacheFile.value.writeText(JsonUtils.toJson(obj))
        } catch (e: Exception) {
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Failed to save data to file: $fileName", e)
            }
        }
    }

    /**
     * Items are streamed into a single JSON array with typeOf as the declared type, so any subtype
     * adapter registered for it applies. An empty list writes an empty array, and the file is
     * overwritten each time.
     */
    internal fun writeAll(typeOf: Class<*>, objects: List<Any>) {
        try {
            cacheFile.value.outputStream().use {
                OutputStreamWriter(it).use { out ->
                    JsonWriter(out).use { jsonWriter ->
                        jsonWriter.beginArray()
                        objects.forEach { item ->
                            JsonUtils.getGson().toJson(item, typeOf, jsonWriter)
                        }
                        jsonWriter.endArray()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Failed to save data to file: $fileName", e)
            }
        }
    }
}
