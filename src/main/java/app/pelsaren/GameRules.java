/*
 * Immutable value type for five reward limits; its equality, hash and text form each cover exactly
 * those five fields.
 */
package app.pelsaren;

/**
 * Reward rules: guest lifetime cap, registered daily grant, registered bank cap, upgrade and
 * first-screen vision bonuses.
 */
public final class GameRules {
    public final int guestLifetimeCap;
    public final int registeredDailyGrant;
    public final int registeredBankCap;
    public final int upgradeBonus;
    public final int firstScreenVisionBonus;

    public GameRules(int guestLifetimeCap, int registeredDailyGrant, int registeredBankCap, int upgradeBonus,
            int firstScreenVisionBonus) {
        this.guestLifetimeCap = guestLifetimeCap;
        this.registeredDailyGrant = registeredDailyGrant;
        this.registeredBankCap = registeredBankCap;
        this.upgradeBonus = upgradeBonus;
        this.firstScreenVisionBonus = firstScreenVisionBonus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameRules)) {
            return false;
        }
        GameRules rules = (GameRules) obj;
        // Two rules are equal only when all five limits match; because the class is final, the
        // instanceof test keeps equality symmetric.
        return this.guestLifetimeCap == rules.guestLifetimeCap
                && this.registeredDailyGrant == rules.registeredDailyGrant
                && this.registeredBankCap == rules.registeredBankCap
                && this.upgradeBonus == rules.upgradeBonus
                && this.firstScreenVisionBonus == rules.firstScreenVisionBonus;
    }

    @Override
    public final int hashCode() {
        // The hash nests HashUtils.combine over the fields in declaration order, starting from
        // guestLifetimeCap times 31 and adding firstScreenVisionBonus last. It reads only the
        // fields that equals compares, so equal rules hash equally.
        return Integer.hashCode(this.firstScreenVisionBonus) + HashUtils.combine(this.upgradeBonus,
                HashUtils.combine(this.registeredBankCap,
                        HashUtils.combine(this.registeredDailyGrant,
                                Integer.hashCode(this.guestLifetimeCap) * 31,
                                31),
                        31),
                31);
    }

    @Override
    public final String toString() {
        // The printed prefix is Rules( rather than the class name, and each field follows as
        // name=value.
        StringBuilder sb = new StringBuilder("Rules(guestLifetimeCap=");
        sb.append(this.guestLifetimeCap);
        sb.append(", registeredDailyGrant=");
        sb.append(this.registeredDailyGrant);
        sb.append(", registeredBankCap=");
        sb.append(this.registeredBankCap);
        sb.append(", upgradeBonus=");
        sb.append(this.upgradeBonus);
        sb.append(", firstScreenVisionBonus=");
        return IdGenerator.appendAndBuild(sb, this.firstScreenVisionBonus, ")");
    }
}
