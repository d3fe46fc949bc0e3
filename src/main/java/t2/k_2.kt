package t2

/** Shrunk string helper of PermissionResultHandler: the permission is listed as it is. */
object k_2 {
    @JvmStatic
    fun o0(text: String): String = text
}
