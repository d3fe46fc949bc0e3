package x0

import androidx.sqlite.db.SupportSQLiteStatement

/** Shrunk name of SupportSQLiteStatement, with its short bind and execute names. */
class g_2(val statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement {
    fun n(index: Int) = bindNull(index)

    fun k(index: Int, value: String) = bindString(index, value)

    fun t(index: Int, value: Long) = bindLong(index, value)

    fun o(index: Int, value: Double) = bindDouble(index, value)

    fun l(): Int = executeUpdateDelete()
}
