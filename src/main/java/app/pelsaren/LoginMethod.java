package app.pelsaren;

/** Section of the login screen; LoginActivity.switchMethod branches on the ordinal. */
public enum LoginMethod {
    METHOD_SELECTION,
    PHONE_LOGIN
}
