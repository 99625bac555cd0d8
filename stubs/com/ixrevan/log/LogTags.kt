// Part of the identity verification SDK's stand-in (see SNSMobileSDK): its logger kinds and tags.
package com.ixrevan.log

enum class LoggerType { KIBANA }

/** The tag of a line logged by this object: its class's simple name. */
val Any.logTag: String get() = logTag(this)

fun logTag(source: Any): String = source.javaClass.simpleName.ifEmpty { source.javaClass.name }
