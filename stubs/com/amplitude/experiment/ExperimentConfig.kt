// Stand-in for Amplitude Experiment's ExperimentConfig (not served here): the options are kept;
// there is no experiment server to apply them to.
package com.amplitude.experiment

class ExperimentConfig private constructor(val automaticExposureTracking: Boolean) {

    class Builder {
        private var automaticExposureTracking = true

        fun automaticExposureTracking(automaticExposureTracking: Boolean): Builder {
            this.automaticExposureTracking = automaticExposureTracking
            return this
        }

        fun build(): ExperimentConfig = ExperimentConfig(automaticExposureTracking)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
