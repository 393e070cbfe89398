package com.lorlenix.pelsaren.frameocean

/** When a frame-ocean pack is installed. */
enum class InstallPolicy {
    /** Installed when a motion state needs it. */
    ON_DEMAND,
}
