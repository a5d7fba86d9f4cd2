package com.eldevio.pos.core.models

/**
 * Whether a model is complete enough to save, and if not, what is missing.
 */
data class ObjectValidationResult(val isValid: Boolean, val message: String?)
