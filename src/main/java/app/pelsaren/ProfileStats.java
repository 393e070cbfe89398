/*
 * Per-profile counters; update counts an update when views or likes reach 10000 or count is below
 * the profile's threshold, and always sets active.
 */
package app.pelsaren;

public final class ProfileStats {
    public Long lastSeen;
    public int count = 0;
    public long total = 0;
    public boolean active = false;

    public final void update(MomentProfile momentProfile) {
        d10.o(momentProfile, "profile");
        // Example: threshold 2 with low views and likes lets count reach 2, then it stops rising.
        if (momentProfile.views >= 10000 || momentProfile.likes >= 10000 || this.count < momentProfile.threshold) {
            this.count++;
        }
        this.active = true;
    }
}
