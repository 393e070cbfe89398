/*
 * Packs several one-argument callbacks into one class, with the kind given to the constructor
 * choosing the behaviour. Kinds 0 and 1 pass the argument to Intrinsics.o and return Unit.a. Kind
 * 2 also logs a fixed warning that software tempo failed. Any other kind hands the argument's byte
 * value to IdGenerator.formatChecked with the pattern "%02x".
 */
package app.pelsaren;

public final class PlayerLambda extends LambdaBase implements SingleArgCallback {
    public static final PlayerLambda KIND_NOOP = new PlayerLambda(0);
    public static final PlayerLambda KIND_LOG_FAILURE = new PlayerLambda(2);
    public static final PlayerLambda KIND_HEX_FORMAT = new PlayerLambda(3);
    public final int kind;

    public PlayerLambda(int kind) { super(1); this.kind = kind; }

    @Override
    public Object invoke(Object o) {
        Unit unit = Unit.a;
        switch (this.kind) {
            case 0:
                Intrinsics.o((String) o, "it");
                return unit;
            case 1:
            // Kinds 1 and 2 share the cast to Throwable, and the inner switch then separates them
            // so that only kind 2 logs.
            case 2:
                final Throwable error = (Throwable) o;
                switch (this.kind) {
                    case 1:
                        Intrinsics.o(error, "it");
                        break;
                    default:
                        Intrinsics.o(error, "it");
                        PelsaRenCore.logWarning("PcmStreamPlayer", "Software tempo failed; continuing at original speed");
                        break;
                }
                return unit;
            default:
                // byteValue keeps only the low 8 bits; for example, 300 narrows to 44.
                final byte b = ((Number) o).byteValue();
                return IdGenerator.formatChecked(new Object[]{Byte.valueOf(b)}, 1, "%02x", "format(...)");
        }
    }
}
