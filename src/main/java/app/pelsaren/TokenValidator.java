/*
 * Two-argument function: casts its arguments to a String token and a Boolean flag and returns
 * TokenManager.instance.handleToken's result. Unboxing a null flag throws NullPointerException.
 */
package app.pelsaren;

public final class TokenValidator extends r41 implements mr0 {
    public static final TokenValidator INSTANCE = new TokenValidator(2);

    public TokenValidator(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String token = (String) obj;
        boolean flag = (Boolean) obj2;
        d10.o(token, "token");
        return TokenManager.instance.handleToken(token, flag);
    }
}
