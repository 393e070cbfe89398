/*
 * Runs one follow-up step on a VoiceSessionClient, chosen by the step code. Codes 0 and 1 post a
 * later step to the client's handler, 2 and 3 render only while the client is active, and any
 * other code refreshes and reports a state change.
 */
package app.pelsaren;

public final class GameStateStep implements Runnable {

    public final int step;

    public final VoiceSessionClient client;

    public GameStateStep(VoiceSessionClient client, int step) {
        this.step = step;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                VoiceSessionClient client = this.client;
                NullChecks.checkNotNullParameter(client, "this$0");
                client.refresh();
                // Posted rather than run inline, so step 3's render happens in a later handler
                // message, after this refresh.
                client.handler.post(new GameStateStep(client, 3));
                break;
            }
            case 1: {
                VoiceSessionClient client = this.client;
                NullChecks.checkNotNullParameter(client, "this$0");
                // Step 4 lands in the default branch, so this defers the refresh-and-report work
                // to the handler's queue.
                client.handler.post(new GameStateStep(client, 4));
                break;
            }
            case 2: {
                VoiceSessionClient client = this.client;
                NullChecks.checkNotNullParameter(client, "this$0");
                if (client.active.get()) {
                    client.render();
                }
                break;
            }
            case 3: {
                VoiceSessionClient client = this.client;
                NullChecks.checkNotNullParameter(client, "this$0");
                if (client.active.get()) {
                    // Only step 3 clears the deferred flag; step 2 renders without touching it.
                    client.renderDeferred = false;
                    client.render();
                }
                break;
            }
            default: {
                VoiceSessionClient client = this.client;
                NullChecks.checkNotNullParameter(client, "this$0");
                // Both values are read before refresh() runs and the report uses them; nothing is
                // reported unless both were set.
                String gameId = client.gameId;
                GameSession session = client.session;
                client.refresh();
                if (gameId != null && session != null) {
                    GameStateReporter.report(session, gameId, "mini_game_state_changed");
                }
                break;
            }
        }
    }
}
