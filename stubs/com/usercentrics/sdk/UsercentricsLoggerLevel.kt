// Stand-in for the Usercentrics consent SDK (not available here): log levels.
package com.usercentrics.sdk

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
