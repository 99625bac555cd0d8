package domain

import tormevan.app.data.app.VersionCheck

/**
 * Asks the back end whether the running app version may still be used.
 */
interface VersionChecker {
    suspend fun check(): VersionCheck
}
