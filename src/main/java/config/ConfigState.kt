package config

/** The camera's state, as the camera screen names it. */
typealias ConfigState = app.permission.PermissionStatus
