/*
 * Implements DiskCache on a Journal, turning each caller key into a SHA-256 hex journal key. Each
 * entry has two files, metadata at index 0 and data at index 1. Snapshots expose an entry's clean
 * files and editors expose new files. Switching between the two runs while holding the journal's
 * monitor.
 */
package app.diskcache

import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path
import Nf.b_2

class DiskCache2(
    maxSize: Long,
    dispatcher: b_2,
    val fileSystem: FileSystem,
    directory: Path,
) : DiskCache {

    val journal = Journal(
        fileSystem = fileSystem,
        directory = directory,
        maxSize = maxSize,
        dispatcher = dispatcher,
    )

    override fun get(key: String): CacheSnapshot? {
        return journal[key.toKey()]?.let(::CacheSnapshot)
    }

    override fun edit(key: String): CacheEditor? {
        return journal.edit(key.toKey())?.let(::CacheEditor)
    }

    override fun fileSystem(): FileSystem = fileSystem

    /**
     * Any key, empty or non-ASCII, maps to a fixed 64-character lowercase hex name.
     */
    private fun String.toKey() = encodeUtf8().sha256().hex()

    class CacheSnapshot(
        val snapshot: Journal.JournalSnapshot,
    ) : DiskCache.Snapshot {
        override fun getMetadata(): Path {
            // Calling this after close() makes check throw IllegalStateException.
            check(!snapshot.isClosed) { "snapshot is closed" }
            return snapshot.entry.cleanFiles[METADATA_INDEX]
        }

        override fun getData(): Path {
            check(!snapshot.isClosed) { "snapshot is closed" }
            return snapshot.entry.cleanFiles[DATA_INDEX]
        }

        override fun edit(): CacheEditor? {
            // Close this snapshot and open an editor for the same entry under the journal's lock.
            return synchronized(snapshot.journal) {
                // The snapshot is closed before the editor is requested.
                snapshot.close()
                snapshot.journal.edit(snapshot.entry.key)
            }?.let(::CacheEditor)
        }

        override fun close() {
            snapshot.close()
        }
    }

    class CacheEditor(
        val editor: Journal.JournalEditor,
    ) : DiskCache.Editor {
        override fun getMetadata(): Path {
            return editor.newFile(METADATA_INDEX)
        }

        override fun getData(): Path {
            return editor.newFile(DATA_INDEX)
        }

        override fun commit(): DiskCache.Snapshot? {
            // Completing and re-reading under one lock returns the entry just committed. A null
            // read yields no snapshot.
            return synchronized(editor.journal) {
                editor.complete(success = true)
                editor.journal[editor.entry.key]
            }?.let(::CacheSnapshot)
        }

        override fun abort() {
            editor.complete(success = false)
        }
    }

    private companion object {
        const val METADATA_INDEX = 0
        const val DATA_INDEX = 1
    }
}
