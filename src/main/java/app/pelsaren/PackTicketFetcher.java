package app.pelsaren;

import android.os.SystemClock;

/**
 * Whether a referral reward's pack preparation is still current (kind 1): the coroutine's job is
 * active, the signed-in account is still the one the work started with, and the verified
 * preparation proof still holds for this session and boot id. Answers a Boolean.
 */
public final class PackTicketFetcher implements Finishable {
    public final RewardRepository repository;
    public final kotlinx.coroutines.Job job;
    public final ReferralSession session;
    public final ActivationState proof;
    public final WardrobeSession wardrobeSession;
    public final String bootId;
    public final int kind;

    public PackTicketFetcher(RewardRepository repository, kotlinx.coroutines.Job job, ReferralSession session, ActivationState proof, WardrobeSession wardrobeSession, String bootId, int kind) {
        this.repository = repository;
        this.job = job;
        this.session = session;
        this.proof = proof;
        this.wardrobeSession = wardrobeSession;
        this.bootId = bootId;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // getSession() throws when the user signed out, like the repository's other checks.
        return (this.job == null || this.job.isActive())
                && this.repository.getSession().equals(this.session)
                && this.proof.isValid(this.wardrobeSession, SystemClock.elapsedRealtime(), this.bootId);
    }
}
