package com.lorlenix.pelsaren.frameocean

/** One capability's asset of a frame-ocean pack. */
data class AssetRequest(
    val capability: String,
    val packId: String,
    val packVersion: Int,
)
