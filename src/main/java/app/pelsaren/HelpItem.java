package app.pelsaren;

public final class HelpItem {
    public final String id;
    public final String question;
    public final String answer;

    /**
     * The constructor does not check its arguments.
     */
    public HelpItem(String id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpItem)) {
            return false;
        }
        HelpItem helpItem = (HelpItem) obj;
        String otherId = helpItem.id;
        return d10.e(this.id, otherId) && d10.e(this.question, helpItem.question) && d10.e(this.answer, helpItem.answer);
    }

    public int hashCode() {
        // hashCode dereferences id, question and answer, so hashing an item with any null field
        // throws NullPointerException.
        return this.answer.hashCode() + HashUtils.addStringHash(this.question, this.id.hashCode() * 31, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("HelpItem(id=");
        sb.append(this.id);
        sb.append(", question=");
        sb.append(this.question);
        sb.append(", answer=");
        return HashUtils.finishWithString(sb, this.answer, ")");
    }
}
