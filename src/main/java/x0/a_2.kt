package x0

import androidx.sqlite.db.SupportSQLiteDatabase

/** Shrunk name of SupportSQLiteDatabase: hands every call on to the opened database. */
open class a_2(val database: SupportSQLiteDatabase) : SupportSQLiteDatabase by database
