package app.api

import java.io.IOException

/**
 * A request the back end answered with an error; [body] holds the server's error code and
 * message. It is an IOException so that it passes through OkHttp's call unchanged.
 */
class ApiException(val body: ApiError) : IOException(body.message)
