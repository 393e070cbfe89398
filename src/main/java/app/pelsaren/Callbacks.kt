package app.pelsaren

/**
 * The owner's hooks into a CallSession: onSelectionChanged runs with the session whose selected
 * outfit changed (the wardrobe host persists it); isEnabled tells whether the owner still listens.
 */
fun interface Callbacks {
    fun onSelectionChanged(session: CallSession)

    fun isEnabled(): Boolean = true
}
