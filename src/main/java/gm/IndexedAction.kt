package gm

/** A numbered action token of ClientConfigurator (firstAction = 1, secondAction = 2), compared by index. */
class IndexedAction(@JvmField val index: Int) {
    override fun equals(other: Any?): Boolean = other is IndexedAction && other.index == index
    override fun hashCode(): Int = index
    override fun toString(): String = "IndexedAction($index)"
}
