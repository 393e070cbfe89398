package com.lorlenix.pelsaren.frameocean

/** A frame-ocean pack as the native installer asks for it (id and version identify the install). */
data class PackRequest(
    val packId: String,
    val version: Int,
    val contentHash: String,
    val sizeBytes: Long,
    val channel: String,
    val isDelta: Boolean,
    val priority: Int,
    val policy: InstallPolicy,
    val entries: List<String>,
    val targetTriples: List<String>,
    val deltaFrom: List<String>,
    val deps: List<String>,
)
