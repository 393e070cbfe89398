package app.pelsaren

/** The view a scale animation acts on (ScaleAnimatorUpdateListener scales [target] in X and Y). */
class ScaleEffect(val target: Any?)
