// Part of the back-end stand-in (see BackEnd.kt).
package backend

/**
 * A part of the back end in a file of its own: it keeps its data in the JSON file [dataName]
 * beside data.json and answers the requests it knows in [route], [UNHANDLED] for the rest.
 * BackEnd lists its areas.
 */
abstract class Area(protected val backEnd: BackEnd, dataName: String?) {

    protected val data: MutableMap<String, Any?> = dataName?.let(backEnd::readData) ?: mutableMapOf()

    abstract fun route(request: BackEnd.Request): Any?

    companion object {
        /** What [route] answers for a request that isn't this area's. */
        val UNHANDLED = Any()
    }
}
