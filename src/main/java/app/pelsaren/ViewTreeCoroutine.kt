package app.pelsaren

import android.view.View
import android.view.ViewGroup

suspend fun viewTreeCoroutine(scope: TraversalScope, view: View) {
  // The root is emitted first; a plain View has no descendants.
  scope.emit(view)
  if (view !is ViewGroup) return
  // Descendants are produced lazily by a nested sequence
  val sequence = sequence { with(ViewTreeWalker(view)) { walk() } }
  scope.emitAll(sequence)
}
