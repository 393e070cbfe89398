/*
 * Two-argument callback tied to a CallSession, with its behaviour chosen by mode. Mode 0 takes a
 * WardrobeSession and a WardrobeRelease and decrypts a lease through the owner's backdrop store
 * under a class-wide lock. It returns a WardrobePackSource built from that lease, or null when
 * there is none. Any other mode takes a root File and a lease, acquires the lease through
 * ResourceLeaseManager only when the owner is in debug mode, and returns the Placeholder2
 * singleton.
 */
package app.pelsaren;

import java.io.File;

public final class LeaseCallback extends Lambda implements TwoArgFunction {
	public final int mode;
	public final CallSession owner;

	public LeaseCallback(CallSession callSession, int i) {
		super(2);
		this.mode = i;
		this.owner = callSession;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.mode;
		switch (i) {
			case 0: {
				WardrobeSession credential = (WardrobeSession) obj;
				WardrobeRelease entry = (WardrobeRelease) obj2;
				Intrinsics.checkParameterNotNull(credential, "s");
				Intrinsics.checkParameterNotNull(entry, "r");
				WardrobeAuthorizationCache cache = this.owner.getBackdropStore();
				cache.getClass();
				WardrobePackSource pack;
				// The lock is static, so decryptLease calls from every cache instance run one at a
				// time.
				synchronized (WardrobeAuthorizationCache.lock) {
					ActivationState lease = cache.decryptLease(credential, entry, 0L);
					if (lease != null) {
						WardrobeSession leaseCredential = lease.c;
						WardrobeRelease leaseEntry = lease.d;
						String label = lease.b;
						// The pack takes the lease's release first, then its session, then its
						// label.
						pack = new WardrobePackSource(leaseEntry, leaseCredential, label);
					} else {
						pack = null;
					}
				}
				return pack;
			}
			default: {
				File root = (File) obj;
				ActivationState lease = (ActivationState) obj2;
				Intrinsics.checkParameterNotNull(root, "root");
				Intrinsics.checkParameterNotNull(lease, "lease");
				CallSession owner = this.owner;
				if (owner.debugMode) {
					ContextCoroutineScope scope = ResourceLeaseManager.scope;
					ResourceLeaseManager.acquire(owner.getBackdropStore().getContext(), root, lease, false);
				}
				return Placeholder2.INSTANCE;
			}
		}
	}
}
