/*
 * Immutable value holding an emergency contact's display strings and whether a contact is
 * configured. equals, hashCode and toString all cover the same four fields. Each string may be
 * null, and each method handles null.
 */
package app.pelsaren;

public final class EmergencyContact {
    public final boolean configured;
    public final String name;
    public final String phoneMasked;
    public final String relationship;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmergencyContact)) {
            return false;
        }
        EmergencyContact emergencyContact = (EmergencyContact) obj;
        // Compares configured first, then uses the null-tolerant areEqual for name, relationship
        // and phoneMasked in turn.
        if (this.configured != emergencyContact.configured || !RuntimeChecks.areEqual(this.name, emergencyContact.name) || !RuntimeChecks.areEqual(this.relationship, emergencyContact.relationship) || !RuntimeChecks.areEqual(this.phoneMasked, emergencyContact.phoneMasked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over configured, name, relationship and phoneMasked, in that
        // order; a null string adds 0. Example: configured false with all strings null gives
        // 1237*31 = 38347, *31 = 1188757, *31 = 36851467.
        int iHashCode = Boolean.hashCode(this.configured) * 31;
        String str = this.name;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.relationship;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.phoneMasked;
        return iHashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        boolean z = this.configured;
        String str = this.name;
        String str2 = this.relationship;
        String str3 = this.phoneMasked;
        // phoneMasked is printed exactly as stored; this method applies no masking of its own.
        StringBuilder sb = new StringBuilder("EmergencyContact(configured=");
        sb.append(z);
        sb.append(", name=");
        sb.append(str);
        sb.append(", relationship=");
        sb.append(str2);
        sb.append(", phoneMasked=");
        sb.append(str3);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The parameter order differs from the field order: configured comes last here.
     */
    public EmergencyContact(String name, String relationship, String phoneMasked, boolean configured) {
        this.configured = configured;
        this.name = name;
        this.relationship = relationship;
        this.phoneMasked = phoneMasked;
    }
}
