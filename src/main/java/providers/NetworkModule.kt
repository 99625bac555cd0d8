package providers

/**
 * Module of the graph's HTTP client binding; AppComponent builds the client.
 */
class NetworkModule
