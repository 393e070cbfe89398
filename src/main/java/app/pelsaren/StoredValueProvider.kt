package app.pelsaren

/** A value SessionRepository reads fresh on every use (current session, bearer token, boot id). */
fun interface StoredValueProvider {
    fun current(): Any?
}
