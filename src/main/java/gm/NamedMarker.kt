package gm

/** A named marker object compared by identity (e.g. the NO_OWNER mark of a lock); kind tells markers of one name apart. */
class NamedMarker(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
