/*
 * Suspending step that triggers the repository data source's load and returns nothing.
 */
package app.sumsub

class SumsubDataContinuation(private val repository: SumsubRepository) {
    suspend fun invokeSuspend() {
        repository.dataSource.load()
    }
}
