package app.pelsaren;

/**
 * Case numbers of the account screen's companion-preference switch, indexed by
 * CompanionPreference ordinal: chatty is case 1, balanced 2, quiet 3.
 */
public final class AccountWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CompanionPreference.values().length];
        mapping[CompanionPreference.CHATTY.ordinal()] = 1;
        mapping[CompanionPreference.BALANCED.ordinal()] = 2;
        mapping[CompanionPreference.QUIET.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }

    private AccountWhenMappings() {
    }
}
