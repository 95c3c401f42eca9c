package com.obnenor.numberama.database

import androidx.sqlite.SQLiteStatement

/** Entity ids are Ints (BoosterBonusEntity); SQLite binds every integer as 64 bits. */
internal fun SQLiteStatement.bindLong(index: Int, value: Int) = bindLong(index, value.toLong())
