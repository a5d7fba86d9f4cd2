/*
 * Response holding a success value and an error message, both nullable.
 */
package com.eldevio.pos.core.models

class LogEventResponse {
    var success: String? = null
    var errorMessage: String? = null
}
