package app.ui.factory

/**
 * Module of the graph's shared helpers (the JsonMapper, the SessionStore); AppComponent builds them.
 */
class UtilModule
