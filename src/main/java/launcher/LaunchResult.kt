package launcher

/** The result of a launched activity under its shrunk name. */
typealias LaunchResult = androidx.activity.result.ActivityResult
