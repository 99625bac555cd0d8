package api

/**
 * Module of the graph's REST API bindings; AppComponent builds each API from the REST client.
 */
class ApiModule
