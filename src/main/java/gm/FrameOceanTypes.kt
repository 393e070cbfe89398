package gm

import app.pelsaren.SyncMode

// Value types of the native frame-ocean bridges (NativeFrameOceanResources, NativeFrameOceanSessionActor).

/** Kind of a command the native session actor sends up. */
enum class nv0 { NONE, PLAY, POLL_DIRECTOR }

/** A command of the native session actor: its kind and text (a play state or director hint). */
data class ov0(val type: nv0, val text: String)

/** Result of a native pack sync: pack counts before/after, installs, and whether the catalog failed. */
data class PackSyncResult(
    val localBefore: Int?,
    val remote: Int?,
    val localAfter: Int?,
    val needInstall: Int,
    val updated: Int,
    val failed: Int,
    val catalogFailed: Boolean,
    val mode: SyncMode,
)

/**
 * A frame-ocean motion graph as the native engine loads it: nodes (id, state, frame path) in
 * parallel arrays, the start node, and edges (from, to, cost, kind) in parallel arrays.
 */
class FrameGraph(
    @JvmField val ids: Array<String>,
    @JvmField val states: Array<String>,
    @JvmField val framePaths: Array<String>,
    @JvmField val initialNode: Int,
    @JvmField val edgeFrom: IntArray,
    @JvmField val edgeTo: IntArray,
    @JvmField val edgeCost: IntArray,
    @JvmField val edgeKind: IntArray,
)
