/*
 * Immutable value holding an account's balance figures, type, usage count, daily check-in and
 * first-screen bonus values, plus an optional Consumption. Two constructors fill the fields, one
 * of them applying defaults picked by a bit mask, and copy$default builds a new instance from an
 * existing one under a second mask. equals, hashCode and toString cover all eleven fields, while
 * balanceText and effectiveMaxBalance derive display values from them.
 */
package app.pelsaren;

public final class AccountSnapshot {
    public final int balance;
    public final int maxBalance;
    public final String accountType;
    public final int lifetimeUsed;
    public final int dailyGrantApplied;
    public final boolean checkedInToday;
    public final int displayMaxBalance;
    public final int firstScreenVisionBonusGranted;
    public final boolean firstScreenVisionBonusClaimed;
    public final double exactBalance;
    public final Consumption consumption;

    public AccountSnapshot(int i, int i2, String accountType, int i3, int i4, boolean z, int i5, int i6, boolean z2, double d, Consumption consumptionInfo) {
        this.balance = i;
        this.maxBalance = i2;
        this.accountType = accountType;
        this.lifetimeUsed = i3;
        this.dailyGrantApplied = i4;
        this.checkedInToday = z;
        this.displayMaxBalance = i5;
        this.firstScreenVisionBonusGranted = i6;
        this.firstScreenVisionBonusClaimed = z2;
        this.exactBalance = d;
        this.consumption = consumptionInfo;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public AccountSnapshot(int i, int i2, String accountType, int i3, int i4, boolean z, int i5, int i6, boolean z2, double d, Consumption consumptionInfo, int i7) {
        // Bits 1 to 8 are not read, and two defaults come from other arguments: bit 64 sets
        // displayMaxBalance to maxBalance and bit 512 sets exactBalance to balance. Example:
        // balance 30, maxBalance 100 and mask 576 give displayMaxBalance 100 and exactBalance
        // 30.0.
        this(i, i2, accountType, i3, (i7 & 16) != 0 ? 0 : i4, (i7 & 32) != 0 ? false : z, (i7 & 64) != 0 ? i2 : i5, (i7 & 128) != 0 ? 0 : i6, (i7 & 256) != 0 ? false : z2, (i7 & 512) != 0 ? i : d, (i7 & 1024) != 0 ? null : consumptionInfo);
    }

    /**
     * Here the mask works the other way: a set bit keeps the snapshot's field, and a clear bit
     * gives 0, false or null, except that a clear bit 64 takes displayMaxBalance from i. Example:
     * mask 1983 (bits 1 to 1024 without 64) copies every field but displayMaxBalance. Leaving bit
     * 4 clear passes a null accountType to the not-null check.
     */
    public static AccountSnapshot copy$default(AccountSnapshot accountSnapshot, int i, int i2, int i3) {
        int i4 = (i3 & 1) != 0 ? accountSnapshot.balance : 0;
        int i5 = (i3 & 2) != 0 ? accountSnapshot.maxBalance : 0;
        String accountType = (i3 & 4) != 0 ? accountSnapshot.accountType : null;
        int i6 = (i3 & 8) != 0 ? accountSnapshot.lifetimeUsed : 0;
        int i7 = (i3 & 16) != 0 ? accountSnapshot.dailyGrantApplied : 0;
        boolean z = (i3 & 32) != 0 ? accountSnapshot.checkedInToday : false;
        int i8 = (i3 & 64) != 0 ? accountSnapshot.displayMaxBalance : i;
        int i9 = (i3 & 128) != 0 ? accountSnapshot.firstScreenVisionBonusGranted : 0;
        boolean z2 = (i3 & 256) != 0 ? accountSnapshot.firstScreenVisionBonusClaimed : false;
        double d = (i3 & 512) != 0 ? accountSnapshot.exactBalance : 0.0d;
        Consumption consumptionInfo = (i3 & 1024) != 0 ? accountSnapshot.consumption : null;
        accountSnapshot.getClass();
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        return new AccountSnapshot(i4, i5, accountType, i6, i7, z, i8, i9, z2, d, consumptionInfo);
    }

    /**
     * Casting to long truncates toward zero, so 12.9 prints "12" and -0.5 prints "0".
     */
    public final String balanceText() {
        return String.valueOf((long) this.exactBalance);
    }

    /**
     * Guest accounts use maxBalance and all others use displayMaxBalance, each raised to at least
     * 1. Example: a guest with maxBalance 0 and displayMaxBalance 50 gets 1.
     */
    public final int effectiveMaxBalance() {
        int i2 = this.displayMaxBalance;
        if (i2 < 1) {
            i2 = 1;
        }
        return Intrinsics.areEqual(this.accountType, "guest") ? this.maxBalance < 1 ? 1 : this.maxBalance : i2;
    }

    /**
     * exactBalance is compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountSnapshot)) {
            return false;
        }
        AccountSnapshot accountSnapshot = (AccountSnapshot) o;
        if (this.balance != accountSnapshot.balance || this.maxBalance != accountSnapshot.maxBalance || !Intrinsics.areEqual(this.accountType, accountSnapshot.accountType) || this.lifetimeUsed != accountSnapshot.lifetimeUsed || this.dailyGrantApplied != accountSnapshot.dailyGrantApplied || this.checkedInToday != accountSnapshot.checkedInToday || this.displayMaxBalance != accountSnapshot.displayMaxBalance || this.firstScreenVisionBonusGranted != accountSnapshot.firstScreenVisionBonusGranted || this.firstScreenVisionBonusClaimed != accountSnapshot.firstScreenVisionBonusClaimed || Double.compare(this.exactBalance, accountSnapshot.exactBalance) != 0 || !Intrinsics.areEqual(this.consumption, accountSnapshot.consumption)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, adding 0 for a null consumption;
     * keep it in step with equals when a field changes.
     */
    public final int hashCode() {
        int h4 = HashUtils.hashInt(this.lifetimeUsed, HashUtils.hashObject(this.accountType, HashUtils.hashInt(this.maxBalance, Integer.hashCode(this.balance) * 31, 31), 31), 31);
        int h6 = HashUtils.hashBoolean(this.checkedInToday, HashUtils.hashInt(this.dailyGrantApplied, h4, 31), 31);
        int h8 = HashUtils.hashInt(this.firstScreenVisionBonusGranted, HashUtils.hashInt(this.displayMaxBalance, h6, 31), 31);
        int h = (Double.hashCode(this.exactBalance) + HashUtils.hashBoolean(this.firstScreenVisionBonusClaimed, h8, 31)) * 31;
        Consumption consumptionInfo = this.consumption;
        return h + (consumptionInfo == null ? 0 : consumptionInfo.hashCode());
    }

    public final String toString() {
        return "Snapshot(balance=" + this.balance + ", maxBalance=" + this.maxBalance + ", accountType=" + this.accountType + ", lifetimeUsed=" + this.lifetimeUsed + ", dailyGrantApplied=" + this.dailyGrantApplied + ", checkedInToday=" + this.checkedInToday + ", displayMaxBalance=" + this.displayMaxBalance + ", firstScreenVisionBonusGranted=" + this.firstScreenVisionBonusGranted + ", firstScreenVisionBonusClaimed=" + this.firstScreenVisionBonusClaimed + ", exactBalance=" + this.exactBalance + ", consumption=" + this.consumption + ")";
    }
}
