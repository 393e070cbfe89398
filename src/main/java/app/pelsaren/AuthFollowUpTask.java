package app.pelsaren;

/**
 * The follow-up of a one-click attempt whose result carried one (AuthResultWithFollowUp): the callbacks still
 * waiting on that attempt are released, since its result has been delivered.
 */
public final class AuthFollowUpTask implements Runnable {
    public final int attempt;

    public AuthFollowUpTask(int attempt) {
        this.attempt = attempt;
    }

    @Override
    public void run() {
        synchronized (OneClickLoginManager.authWaiters) {
            OneClickLoginManager.authWaiters.clear();
        }
    }
}
