/*
 * Declares an empty final class with no members or behavior.
 */
package com.lorlenix.pelsaren.voicecore;

public final class VoiceCorePlaceholder {
}
