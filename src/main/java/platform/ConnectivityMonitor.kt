package platform

/**
 * The graph's connectivity monitor. No file asks it anything yet.
 */
class ConnectivityMonitor
