/*
 * Immutable speech-synthesis settings (voice type, speed, volume, sample rate, codec and character
 * id) with value equality. The seven-argument constructor and copy$default both take bit masks but
 * read them in opposite ways: in the constructor a set bit substitutes a built-in default, while
 * in copy$default it keeps the existing field. withCharacter uses both to derive a character's
 * settings from the current ones.
 */
package app.pelsaren;

public final class TtsOptions {
    public final int voiceType;
    public final float speed;
    public final float volume;
    public final int sampleRate;
    public final String codec;
    public final String characterId;

    public TtsOptions(int voiceType, float speed, float volume, int sampleRate, String codec, String characterId) {
        Intrinsics.checkNotNullParameter(codec, "codec");
        this.voiceType = voiceType;
        this.speed = speed;
        this.volume = volume;
        this.sampleRate = sampleRate;
        this.codec = codec;
        this.characterId = characterId;
    }

    public TtsOptions(int voiceType, float speed, float volume, int sampleRate, String codec, String characterId, int mask) {
        // Set mask bits take defaults: 1 gives voice 601009, 2 speed 1.1, 4 volume 1.0, 8 sample
        // rate 16000, 16 codec mp3 and 32 a null character; mask 14, for example, replaces only
        // speed, volume and sample rate.
        this((mask & 1) != 0 ? 601009 : voiceType, (mask & 2) != 0 ? 1.1f : speed, (mask & 4) != 0 ? 1.0f : volume, (mask & 8) != 0 ? 16000 : sampleRate, (mask & 16) != 0 ? "mp3" : codec, (mask & 32) != 0 ? null : characterId);
    }

    /**
     * Each set mask bit keeps the current field instead of the argument: 1 voiceType, 2 speed, 4
     * volume (0.0 when unset, as there is no volume argument), 8 sampleRate, 16 codec, 32 characterId.
     */
    public static TtsOptions copy$default(TtsOptions ttsOptions, int voiceType, float speed, int sampleRate, String codec, String characterId, int mask) {
        int i4 = (mask & 1) != 0 ? ttsOptions.voiceType : voiceType;
        float f2 = (mask & 2) != 0 ? ttsOptions.speed : speed;
        float f3 = (mask & 4) != 0 ? ttsOptions.volume : 0.0f;
        int i5 = (mask & 8) != 0 ? ttsOptions.sampleRate : sampleRate;
        String str3 = (mask & 16) != 0 ? ttsOptions.codec : codec;
        String str4 = (mask & 32) != 0 ? ttsOptions.characterId : characterId;

        ttsOptions.getClass();
        Intrinsics.checkNotNullParameter(str3, "codec");
        return new TtsOptions(i4, f2, f3, i5, str3, str4);
    }

    /** The copy helper under the name callers use; see copy$default for the mask. */
    public static TtsOptions copy(TtsOptions ttsOptions, int voiceType, float speed, int sampleRate, String codec, String characterId, int mask) {
        return copy$default(ttsOptions, voiceType, speed, sampleRate, codec, characterId, mask);
    }

    public final TtsOptions withCharacter(String str) {
        // male_01 and female_01 get a fixed voice (403009 or 402001) and sample rate 24000; mask
        // 22 keeps the current speed, volume and codec, and the character id is set to the
        // argument.
        boolean z = Intrinsics.areEqual(str, "male_01") || Intrinsics.areEqual(str, "female_01");
        TtsOptions ttsOptions = this;
        if (z) {
            return copy$default(this, Intrinsics.areEqual(str, "male_01") ? 403009 : 402001, 0.0f, 24000, null, str, 22);
        }
        // Any other non-blank character except xiaonuan, or a voice outside the four listed types,
        // gets only its character id replaced, since mask 31 keeps the other five fields.
        if ((str != null && !StringUtils.isBlank(str) && !Intrinsics.areEqual(str, "xiaonuan")) || !Closeables.setOf(new Integer[]{403009, 403010, 402001, 403014}).contains(ttsOptions.voiceType)) {
            return copy$default(this, 0, 0.0f, 0, null, str, 31);
        }
        // The remaining case is a null, blank or xiaonuan character with one of the four listed
        // voices. The voice becomes 603004 for the pcm codec and 601009 otherwise, mask 14 resets
        // speed to 1.1, volume to 1.0 and sample rate to 16000, and the codec is kept.
        return new TtsOptions(Intrinsics.areEqual(ttsOptions.codec, "pcm") ? 603004 : 601009, 0.0f, 0.0f, 0, ttsOptions.codec, str, 14);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TtsOptions)) {
            return false;
        }
        TtsOptions ttsOptions = (TtsOptions) obj;
        // Floats compare with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        if (this.voiceType != ttsOptions.voiceType || Float.compare(this.speed, ttsOptions.speed) != 0 || Float.compare(this.volume, ttsOptions.volume) != 0 || this.sampleRate != ttsOptions.sampleRate || !Intrinsics.areEqual(this.codec, ttsOptions.codec) || !Intrinsics.areEqual(this.characterId, ttsOptions.characterId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int e = HashUtils.mixString(this.codec, HashUtils.mixInt(this.sampleRate, HashUtils.mixFloat(this.volume, HashUtils.mixFloat(this.speed, Integer.hashCode(this.voiceType) * 31, 31), 31), 31), 31);
        String str = this.characterId;
        // characterId is added last and counts as 0 when null.
        return e + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TtsOptions(voiceType=");
        sb.append(this.voiceType);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", volume=");
        sb.append(this.volume);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", codec=");
        sb.append(this.codec);
        sb.append(", characterId=");
        sb.append(this.characterId);
        sb.append(")");
        return sb.toString();
    }
}
