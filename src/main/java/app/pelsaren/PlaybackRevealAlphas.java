/*
 * Pair of float alpha values for video and poster. equals uses Float.compare, so two NaN values
 * count as equal while 0.0f and -0.0f do not. The hash is the poster hash plus 31 times the video
 * hash.
 */
package app.pelsaren;

public final class PlaybackRevealAlphas {
    public final float video;
    public final float poster;

    public PlaybackRevealAlphas(float video, float poster) {
        this.video = video;
        this.poster = poster;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackRevealAlphas)) {
            return false;
        }
        PlaybackRevealAlphas playbackRevealAlphas = (PlaybackRevealAlphas) obj;
        if (Float.compare(this.video, playbackRevealAlphas.video) != 0) {
            return false;
        }
        return Float.compare(this.poster, playbackRevealAlphas.poster) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.poster) + (Float.hashCode(this.video) * 31);
    }

    public String toString() {
        return "PlaybackRevealAlphas(video=" + this.video + ", poster=" + this.poster + ")";
    }
}
