package app.pelsaren;

/** toString of the app's function objects: the function type with its arity. */
public final class FunctionRenderer {
    private FunctionRenderer() {
    }

    public static String render(ArityFunction function) {
        return "kotlin.jvm.functions.Function" + function.getArity() + " (" + function.getClass().getSimpleName() + ")";
    }
}
