package app.core

import android.content.Context

import javax.inject.Singleton

import app.storage.FtueStorage

/**
 * Singleton [FtueStorage] created with a [Context] and a storage name.
 */
@Singleton
class ScopedContextStore(context: Context, name: String) : FtueStorage(context, name)
