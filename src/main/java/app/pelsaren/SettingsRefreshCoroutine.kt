package app.pelsaren

import com.lorlenix.pelsaren.ui.settings.SettingsFragment

suspend fun refreshSettingsCoroutine(fragment: SettingsFragment) {
    try {
        refreshYouthMode(fragment.requireContext())
    } catch (e: Throwable) {
        // failures are ignored; the settings status is refreshed either way
    }
    // The status is refreshed only while the binding exists and the fragment is still added.
    if (!((fragment.binding == null) || !fragment.isAdded)) {
        fragment.refreshSettingsStatus()
    }
}
