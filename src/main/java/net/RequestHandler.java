package net;

import kotlin.coroutines.Continuation;

/**
 * Handles a request to a server.
 */
public interface RequestHandler {
    /**
     * Returns Object rather than ResponseData; the response type is tied to the continuation.
     */
    Object handleRequest(RequestData request, Continuation<? super ResponseData> continuation);
}
