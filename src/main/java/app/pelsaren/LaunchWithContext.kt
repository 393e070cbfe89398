/*
 * Runs a config sync with the reporter inside the owner's runWhileStarted block.
 */
package app.pelsaren

import android.content.Context

suspend fun launchWithContext(owner: LifecycleProvider, context: Context, reporter: SingleArgCallback) {
    owner.runWhileStarted {
        syncConfig(context, reporter)
    }
}
