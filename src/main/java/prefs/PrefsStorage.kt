/*
 * Base class that opens a private SharedPreferences file whose name has an "sdk." prefix. Before
 * opening it, the init block renames a file with the same name and a "gandalf." prefix, so stored
 * values carry over to the new name.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import java.io.File

abstract class PrefsStorage(
    val context: Context,
    prefsName: String,
) {
    val sharedPreferences: SharedPreferences

    init {
        val newName = "sdk.$prefsName"

        // Migrate the old SharedPreferences file to the new name
        val oldPrefs: File? = sharedPrefsFile("gandalf.$prefsName")
        val newPrefs: File? = sharedPrefsFile(newName)

        // The rename runs before getSharedPreferences so that the opened preferences see the moved
        // file.
        if (oldPrefs != null && oldPrefs.exists() && newPrefs != null) {
            oldPrefs.renameTo(newPrefs)
        }

        sharedPreferences = this.context.getSharedPreferences(newName, Context.MODE_PRIVATE)
    }

    fun sharedPrefsFile(name: String): File? {
        val filesDir = this.context.filesDir
        // If filesDir has no parent, this returns null and the init block skips the migration.
        val appDir = filesDir.parent ?: return null
        return File("$appDir/shared_prefs/$name.xml")
    }
}
