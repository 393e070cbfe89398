/*
 * Immutable holder for one support ticket's nine text fields, with equals, hashCode and toString
 * written out field by field. equals compares each field through d10.e in declaration order and
 * stops at the first difference. hashCode folds the same fields with multiplier 31, and toString
 * renders them as SupportTicket(ticketNo=..., ...).
 */
package app.pelsaren;

public final class SupportTicketData {
    public final String ticketNo;
    public final String type;
    public final String subject;
    public final String description;
    public final String status;
    public final String response;
    public final String createdAt;
    public final String updatedAt;
    public final String respondedAt;

    public SupportTicketData(String ticketNo, String type, String subject, String description, String status, String response, String createdAt, String updatedAt, String respondedAt) {
        this.ticketNo = ticketNo;
        this.type = type;
        this.subject = subject;
        this.description = description;
        this.status = status;
        this.response = response;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.respondedAt = respondedAt;
    }

    /**
     * Objects that are equal here must also produce equal hashCode values, so a field added to
     * this comparison has to be folded into hashCode too.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupportTicketData)) {
            return false;
        }
        SupportTicketData other = (SupportTicketData) obj;
        if (!d10.e(this.ticketNo, other.ticketNo)) {
            return false;
        }
        if (!d10.e(this.type, other.type)) {
            return false;
        }
        if (!d10.e(this.subject, other.subject)) {
            return false;
        }
        if (!d10.e(this.description, other.description)) {
            return false;
        }
        if (!d10.e(this.status, other.status)) {
            return false;
        }
        if (!d10.e(this.response, other.response)) {
            return false;
        }
        if (!d10.e(this.createdAt, other.createdAt)) {
            return false;
        }
        if (!d10.e(this.updatedAt, other.updatedAt)) {
            return false;
        }
        if (!d10.e(this.respondedAt, other.respondedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, with the running value multiplied by 31 before
        // each next field is added. description, response, updatedAt and respondedAt add 0 when
        // null, while type, subject, status and createdAt go through HashUtils.combineHash. With
        // updatedAt and respondedAt both null, the result is just e2 * 31.
        int hashCode = HashUtils.combineHash(this.subject, HashUtils.combineHash(this.type, this.ticketNo.hashCode() * 31, 31), 31);
        String str = this.description;
        int e = HashUtils.combineHash(this.status, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        String str2 = this.response;
        int e2 = HashUtils.combineHash(this.createdAt, (e + (str2 == null ? 0 : str2.hashCode())) * 31, 31);
        String str3 = this.updatedAt;
        int hashCode2 = (e2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.respondedAt;
        return hashCode2 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SupportTicket(ticketNo=");
        sb.append(this.ticketNo);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", subject=");
        sb.append(this.subject);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", response=");
        sb.append(this.response);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", respondedAt=");
        // HashUtils.appendAndClose receives the last field and ")" and its result is returned as
        // the finished string.
        return HashUtils.appendAndClose(sb, this.respondedAt, ")");
    }
}
