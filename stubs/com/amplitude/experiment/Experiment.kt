// Stand-in for Amplitude Experiment's entry point (not served here): gives the local client that
// answers every flag with its default.
package com.amplitude.experiment

import android.app.Application

object Experiment {
    @JvmStatic
    fun initializeWithAmplitudeAnalytics(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        LocalExperimentClient(apiKey, config)
}
