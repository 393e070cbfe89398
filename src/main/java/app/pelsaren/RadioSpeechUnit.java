/*
 * Value pairing a line of text with a pauseMs integer, compared and hashed on both fields.
 */
package app.pelsaren;

public final class RadioSpeechUnit {
    public final String text;
    public final int pauseMs;

    public RadioSpeechUnit(String str, int i) {
        d10.o(str, "text");
        this.text = str;
        this.pauseMs = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioSpeechUnit)) {
            return false;
        }
        RadioSpeechUnit radioSpeechUnit = (RadioSpeechUnit) obj;
        if (d10.e(this.text, radioSpeechUnit.text) && this.pauseMs == radioSpeechUnit.pauseMs) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Example: a text hash h and a pauseMs of 500 give h * 31 + 500, since Integer.hashCode
        // returns the int itself.
        return Integer.hashCode(this.pauseMs) + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "RadioSpeechUnit(text=" + this.text + ", pauseMs=" + this.pauseMs + ")";
    }
}
