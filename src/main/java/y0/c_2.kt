package y0

import androidx.sqlite.db.SupportSQLiteDatabase

/** Shrunk name of the framework database; j runs one SQL statement. */
class c_2(database: SupportSQLiteDatabase) : x0.a_2(database) {
    fun j(sql: String) = execSQL(sql)
}
