// Stand-in for Amplitude Experiment's ExperimentUser (com.amplitude:experiment-android-client, not
// served here): the user that variants are asked for.
package com.amplitude.experiment

class ExperimentUser private constructor(val userId: String?, val userProperties: Map<String, Any?>) {

    class Builder {
        private var userId: String? = null
        private val userProperties = LinkedHashMap<String, Any?>()

        fun userId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        fun userProperty(key: String, value: Any?): Builder {
            userProperties[key] = value
            return this
        }

        fun build(): ExperimentUser = ExperimentUser(userId, LinkedHashMap(userProperties))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
