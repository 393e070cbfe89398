/*
 * Holds one immutable result of a state transition: the resulting ProfileTemplate state, a bit set
 * of commands, and accepted and stale flags. It also carries counters and timing values for
 * generation, turn, timer token, deadline and completed units. Equality, hashing and the text form
 * all cover the same ten fields, so two instances built from the same arguments compare equal.
 */
package app.pelsaren;

public final class Transition2 {
    public final boolean accepted;

    public final int commands;

    public final boolean stale;

    public final ProfileTemplate state;

    public final long generation;

    public final long turn;

    public final long timerToken;

    public final long deadlineMs;

    public final long completedUnits;

    public final boolean hasTopic;

    public Transition2(ProfileTemplate state, int commands, boolean accepted, boolean stale, long generation, long turn, long timerToken, long deadlineMs, long completedUnits, boolean hasTopic) {
        this.state = state;
        this.commands = commands;
        this.accepted = accepted;
        this.stale = stale;
        this.generation = generation;
        this.turn = turn;
        this.timerToken = timerToken;
        this.deadlineMs = deadlineMs;
        this.completedUnits = completedUnits;
        this.hasTopic = hasTopic;
    }

    // commands is a bit set; true if any of the given bits is set.
    public final boolean hasCommand(int command) {
        // With commands 5 (binary 101), hasCommand(4) is true and hasCommand(2) is false, and
        // hasCommand(0) is always false.
        return (command & this.commands) != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transition2)) {
            return false;
        }
        Transition2 transition2 = (Transition2) obj;
        // state is compared with ==, so equality needs the same state instance, while all other
        // fields are compared by value.
        return this.state == transition2.state && this.commands == transition2.commands && this.accepted == transition2.accepted && this.stale == transition2.stale && this.generation == transition2.generation && this.turn == transition2.turn && this.timerToken == transition2.timerToken && this.deadlineMs == transition2.deadlineMs && this.completedUnits == transition2.completedUnits && this.hasTopic == transition2.hasTopic;
    }

    @Override
    public final int hashCode() {
        // Seeded with state.hashCode() times 31, each field is then passed through a helper
        // together with the running value and 31, and hasTopic is added last. A null state throws
        // NullPointerException here.
        return Boolean.hashCode(this.hasTopic) + IdGenerator.hashLong(this.completedUnits, IdGenerator.hashLong(this.deadlineMs, IdGenerator.hashLong(this.timerToken, IdGenerator.hashLong(this.turn, IdGenerator.hashLong(this.generation, HashUtils.hashBoolean(this.stale, HashUtils.hashBoolean(this.accepted, HashUtils.hashInt(this.commands, this.state.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text starts with "Transition(" rather than the class name.
        StringBuilder sb = new StringBuilder("Transition(state=");
        sb.append(this.state);
        sb.append(", commands=");
        sb.append(this.commands);
        sb.append(", accepted=");
        sb.append(this.accepted);
        sb.append(", stale=");
        sb.append(this.stale);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", turn=");
        sb.append(this.turn);
        sb.append(", timerToken=");
        sb.append(this.timerToken);
        sb.append(", deadlineMs=");
        sb.append(this.deadlineMs);
        sb.append(", completedUnits=");
        sb.append(this.completedUnits);
        sb.append(", hasTopic=");
        return HashUtils.appendBooleanAndClose(sb, this.hasTopic, ")");
    }
}
