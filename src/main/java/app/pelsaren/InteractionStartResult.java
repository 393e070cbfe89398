/*
 * Value type for the opening message of a started interaction, compared, hashed and printed by
 * that single field.
 */
package app.pelsaren;

public final class InteractionStartResult {
    public final String openingMessage;

    public InteractionStartResult(String openingMessage) {
        this.openingMessage = openingMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InteractionStartResult)) {
            return false;
        }
        InteractionStartResult interactionStartResult = (InteractionStartResult) other;
        if (!Intrinsics.areEqual(this.openingMessage, interactionStartResult.openingMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.openingMessage.hashCode();
    }

    @Override
    public final String toString() {
        // A message of Hi prints as InteractionStartResult(openingMessage=Hi).
        return HashUtils.appendAndBuild(new StringBuilder("InteractionStartResult(openingMessage="), this.openingMessage, ")");
    }
}
