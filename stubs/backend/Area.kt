// Part of the back-end stand-in (see BackEnd.kt).
package backend

/**
 * A part of the back end in a file of its own: it answers the requests it knows in [route] and
 * [UNHANDLED] for the rest. Its data sits under its own top-level keys of data.json
 * ([BackEnd.state]). BackEnd lists its areas.
 */
abstract class Area(protected val backEnd: BackEnd) {

    abstract fun route(request: BackEnd.Request): Any?

    companion object {
        /** What [route] answers for a request that isn't this area's. */
        val UNHANDLED = Any()
    }
}
