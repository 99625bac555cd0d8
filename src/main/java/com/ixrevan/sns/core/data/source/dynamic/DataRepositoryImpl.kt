/*
 * Wraps step-level fetch and update calls in small invocable inner classes, each delegating to one
 * step source. UpdateDocumentStatusAndApplicant coordinates them: it reads the fourth step's
 * applicant level, runs the status and applicant updates concurrently, then compares the levels.
 * It updates the second step only when the level changed, and then calls refreshAll.
 * FeatureFlagsFetch maps remotely fetched flags into a result and falls back to an empty list on
 * any exception.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.ff.FeatureFlags
import com.ixrevan.log.LogManager
import com.ixrevan.log.logException
import com.ixrevan.log.tagFor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.logError
import logging.logInfo

internal class DataRepositoryImpl(

) {

    internal inner class GetAllStepFetchFirst {
        suspend operator fun invoke() {
            stepFetchFirst.fetch()
        }
    }

    /**
     * Uses the same source as GetAllStepFetchFirst but calls update, and runs alongside
     * ApplicantUpdateJob below.
     */
    internal inner class StatusUpdateJob {
        suspend operator fun invoke() {
            stepFetchFirst.update()
        }
    }

    internal inner class GetAllStepFetchSecond {
        suspend operator fun invoke() {
            stepFetchSecond.fetch()
        }
    }

    internal inner class GetAllStepFetchThird {
        suspend operator fun invoke() {
            stepFetchThird.fetch()
        }
    }

    internal inner class GetAllStepFetchFourth {
        suspend operator fun invoke() {
            stepFetchFourth.fetch()
        }
    }

    internal inner class ApplicantUpdateJob {
        suspend operator fun invoke() {
            stepFetchFourth.update()
        }
    }

    internal inner class GetAllStepFetchFifth {
        suspend operator fun invoke() {
            stepFetchFifth.fetch()
        }
    }

    internal inner class UpdateDocumentStatusAndApplicant {

        // Updates status and applicant in parallel; if the level name changed, the level data is updated too.
        suspend operator fun CoroutineScope.invoke(scope: CoroutineScope) {
            // A failure anywhere here, including in refreshAll, is only logged; cancellation is rethrown.
            runCatching {
                // Read before the updates so the level can be compared once they finish.
                val previousResult = stepFetchFourth.get(false)
                val previousLevelName = previousResult.applicant?.levelName
                // Both jobs are started in the passed scope, not the receiver; if either fails,
                // awaitAll throws and the level check and refreshAll are skipped.
                awaitAll(
                    scope.async { StatusUpdateJob().invoke() },
                    scope.async { ApplicantUpdateJob().invoke() }
                )

                val result = stepFetchFourth.get(false)
                val levelName = result.applicant?.levelName
                // Previous "A" and new "B" gives true; new null gives false even if previous was
                // "A"; previous null and new "A" gives true.
                val levelChanged = levelName != null && levelName != previousLevelName

                LogManager.logInfo(tagFor(), "level changed $levelChanged")

                if (levelChanged) {
                    stepFetchSecond.update(true)
                }
                refreshAll()
            }.onFailure {
                if (it is CancellationException) throw it
                LogManager.logError(tagFor(), "update exception: $it")
            }
        }
    }

    internal inner class FeatureFlagsFetch {

        suspend operator fun invoke(params: Unit, cached: DynamicDataRepository.FeatureFlagsResult) =
            try {
                // Each map entry becomes one Item, with its key as the flag name.
                val result = commonSource.fetchFeatureFlags(FeatureFlags.instance.request())
                DynamicDataRepository.FeatureFlagsResult(result.map {
                    DynamicDataRepository.FeatureFlagsResult.Item(
                        flag = it.key,
                        value = it.value.value,
                        live = it.value.live
                    )
                })
            } catch (e: Exception) {
                LogManager.logException(this@DataRepositoryImpl.tagFor(), "Failed to parse remote FFs", e)
                // The cached argument is not returned here, so a failure yields an empty list.
                DynamicDataRepository.FeatureFlagsResult(listOf())
            }
    }

    /**
     * Refreshes everything without running either update job first.
     */
    internal inner class GetAllStepRefresh {
        suspend operator fun invoke() {
            refreshAll()
        }
    }

}
