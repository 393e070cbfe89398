package app.pelsaren;

/**
 * The signed-in account's membership: active flag and its start and expiry times (epoch ms).
 */
public final class Membership {
    public final boolean active;
    public final Long startAt;
    public final Long expireAt;

    public Membership(boolean active, Long startAt, Long expireAt) {
        this.active = active;
        this.startAt = startAt;
        this.expireAt = expireAt;
    }
}
