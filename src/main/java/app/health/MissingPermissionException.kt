package app.health

/** A Health Connect read refused for a permission the user has not granted. */
class MissingPermissionException(message: String) : Exception(message)
