package app.pelsaren

/** The API error (code, message, retryable) under the name the Kotlin callers use. */
typealias ApiException = ApiException2
