/*
 * Value holder for four optional counts named voice, chat, radio and game; any of them may be
 * null.
 */
package app.pelsaren;

public final class Consumption {
    public final Integer voice;
    public final Integer chat;
    public final Integer radio;
    public final Integer game;

    public Consumption(Integer num, Integer num2, Integer num3, Integer num4) {
        this.voice = num;
        this.chat = num2;
        this.radio = num3;
        this.game = num4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Consumption)) {
            return false;
        }
        Consumption consumption = (Consumption) obj;
        // Equal only to another Consumption whose four fields match pairwise, with null matching
        // null.
        return Checks.areEqual(this.voice, consumption.voice) && Checks.areEqual(this.chat, consumption.chat) && Checks.areEqual(this.radio, consumption.radio) && Checks.areEqual(this.game, consumption.game);
    }

    @Override
    public final int hashCode() {
        Integer num = this.voice;
        // Null fields hash as 0, and each step adds the next field and multiplies by 31; for
        // voice=1 and the rest null the result is ((1*31+0)*31+0)*31+0 = 29791.
        int iHashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.chat;
        int iHashCode2 = (iHashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.radio;
        int iHashCode3 = (iHashCode2 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.game;
        return iHashCode3 + (num4 != null ? num4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null fields print as the word null.
        return "Consumption(voice=" + this.voice + ", chat=" + this.chat + ", radio=" + this.radio + ", game=" + this.game + ")";
    }
}
