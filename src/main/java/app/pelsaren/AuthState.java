package app.pelsaren;

/**
 * Outcome of an auth check: SuccessResult or AuthFailure. It is also an AbstractToken, so an
 * AuthFailure stands for a failed WeChat authorization too (CodeResult is the WeChat success).
 */
public abstract class AuthState extends AbstractToken {
}
