// Stand-in for Amplitude Experiment's client (not served here). No experiment server is asked:
// fetch completes at once and every flag gives the caller's fallback (or an empty variant), so
// every experiment shows its default.
package com.amplitude.experiment

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface ExperimentClient {
    fun fetch(user: ExperimentUser?): Future<ExperimentClient>

    fun variant(key: String, fallback: Variant?): Variant
}

internal class LocalExperimentClient(val apiKey: String, val config: ExperimentConfig) : ExperimentClient {
    override fun fetch(user: ExperimentUser?): Future<ExperimentClient> = CompletableFuture.completedFuture(this)

    override fun variant(key: String, fallback: Variant?): Variant = fallback ?: Variant()
}
