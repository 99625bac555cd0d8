package net

/** A request a [RequestHandler] handles, and the response it answers with. */
class RequestData

class ResponseData
