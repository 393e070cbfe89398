package app.pelsaren;

/**
 * Text of a lambda object for toString: the function interface it implements and its class.
 */
public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String renderLambdaToString(Object lambda) {
        Class<?>[] interfaces = lambda.getClass().getInterfaces();
        String kind = interfaces.length > 0 ? interfaces[0].getSimpleName() : "Function";
        return kind + " " + lambda.getClass().getName();
    }
}
