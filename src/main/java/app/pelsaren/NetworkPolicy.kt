package app.pelsaren

import okhttp3.OkHttpClient

/** The shared setup every app HTTP client builder passes through (see ClientConfigurator.configure). */
object NetworkPolicy {
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = SessionAuthenticator.install(builder.registerBuiltinTypes())
}
