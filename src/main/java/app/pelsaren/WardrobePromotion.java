/*
 * Immutable record of a timed wardrobe sale: id, start and end in epoch milliseconds, sale and
 * regular prices in fen, and a featured flag. It derives three display strings: time left, a
 * discount label, and the date range in Shanghai time. Equality and hash use all six fields.
 */
package app.pelsaren;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class WardrobePromotion {
    public final String promotionId;
    public final long startsAt;
    public final long endsAt;
    public final int saleAmountFen;
    public final int regularAmountFen;
    public final boolean featured;

    public WardrobePromotion(String promotionId, long startsAt, long endsAt, int saleAmountFen, int regularAmountFen, boolean featured) {
        this.promotionId = promotionId;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.saleAmountFen = saleAmountFen;
        this.regularAmountFen = regularAmountFen;
        this.featured = featured;
    }

    /**
     * Returns null before the start and at or after the end. Time left is rounded up, in hours
     * under a day and in days otherwise. For example, 90 minutes left gives (5400000 − 1) /
     * 3600000 + 1 = 2 hours, and exactly 86400000 ms gives 1 day.
     */
    public final String getRemainingText(long now) {
        if (now < this.startsAt) {
            return null;
        }
        long end = this.endsAt;
        if (now >= end) {
            return null;
        }
        long remaining = end - now;
        // Under a day the remaining time is counted in hours, otherwise in days, rounded up
        long unit = remaining < 86400000 ? 3600000L : 86400000L;
        long count = ((remaining - 1) / unit) + 1;
        StringBuilder sb = new StringBuilder();
        sb.append("优惠活动于");
        sb.append(count);
        sb.append(remaining >= 86400000 ? "天" : "小时");
        sb.append("后结束");
        return sb.toString();
    }

    public final String getDiscountLabel() {
        int saleAmount = this.saleAmountFen;
        int regularAmount = this.regularAmountFen;
        // regularAmountFen must be non-zero or the modulo throws ArithmeticException. Divisibility
        // by regularAmount guarantees the ratio ×10 has at most one decimal place, so the unscaled
        // BigDecimal.divide is exact and cannot throw. For example, 850/1000 gives 8.5, while
        // 333/1000 fails the check and gets the generic label.
        if (((long) saleAmount * 100) % regularAmount != 0) {
            return "限时特价";
        }
        return HashUtils.concat("限时", BigDecimal.valueOf((long) saleAmount * 10).divide(BigDecimal.valueOf(regularAmount)).stripTrailingZeros().toPlainString(), "折");
    }

    public final String getDateRangeLabel() {
        // Both ends are formatted in Asia/Shanghai whatever the device time zone is, with a fresh
        // formatter each time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String start = simpleDateFormat.format(new Date(this.startsAt));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return HashUtils.concat(start, "-", simpleDateFormat2.format(new Date(this.endsAt)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WardrobePromotion)) {
            return false;
        }
        WardrobePromotion wardrobePromotion = (WardrobePromotion) obj;
        if (!d10.e(this.promotionId, wardrobePromotion.promotionId) || this.startsAt != wardrobePromotion.startsAt || this.endsAt != wardrobePromotion.endsAt || this.saleAmountFen != wardrobePromotion.saleAmountFen || this.regularAmountFen != wardrobePromotion.regularAmountFen || this.featured != wardrobePromotion.featured) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines every field that equals compares; promotionId must be non-null here.
        return Boolean.hashCode(this.featured) + HashUtils.hashInt(this.regularAmountFen, HashUtils.hashInt(this.saleAmountFen, IdGenerator.hashLong(this.endsAt, IdGenerator.hashLong(this.startsAt, this.promotionId.hashCode() * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WardrobePromotion(id=");
        sb.append(this.promotionId);
        sb.append(", startsAt=");
        sb.append(this.startsAt);
        sb.append(", endsAt=");
        sb.append(this.endsAt);
        sb.append(", saleAmountFen=");
        sb.append(this.saleAmountFen);
        sb.append(", regularAmountFen=");
        sb.append(this.regularAmountFen);
        sb.append(", featured=");
        return HashUtils.endWithBoolean(sb, this.featured, ")");
    }
}
