/*
 * Keeps the radio running as a foreground service with a media session and a media-style
 * notification. onCreate opens an active MediaSession wired to RadioSessionCallback, and onDestroy
 * releases it. Each start command looks up the live RadioController through getActiveRadio and
 * stops the service when there is none. It then applies a TOGGLE, SKIP or CLOSE action that the
 * notification buttons send back here through createActionIntent, and republishes session
 * metadata, playback state and the notification. The started flag makes the first pass promote the
 * service to the foreground, and later passes re-post the notification under id 7310.
 */
package com.lorlenix.pelsaren.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.IBinder;

import com.lorlenix.pelsaren.R;

import app.pelsaren.CollectionHelpers;
import app.pelsaren.ForegroundServiceHelper;
import app.pelsaren.RadioController;
import app.pelsaren.RadioSessionCallback;
import app.pelsaren.RadioState;
import app.pelsaren.RuntimeChecks;
import app.pelsaren.TextHelpers;

public final class RadioPlaybackService extends Service {
    public static final int STABILITY_FLAGS = 0;
    public MediaSession mediaSession;
    /**
     * Stays true once set, so only the first start that reaches the notification code promotes the
     * service.
     */
    public boolean started;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        MediaSession mediaSession = new MediaSession(this, "XiaonuanRadio");
        mediaSession.setCallback(new RadioSessionCallback(this));
        mediaSession.setActive(true);
        this.mediaSession = mediaSession;
    }

    @Override // android.app.Service
    public void onDestroy() {
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.release();
        }
        // Nulled after release so the null checks in onStartCommand skip a released session.
        this.mediaSession = null;
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        RadioController activeRadio = getActiveRadio();
        if (activeRadio == null) {
            stopSelf();
            // Return value 2 is START_NOT_STICKY, so the system will not recreate the service
            // after killing it; every exit of this method returns it.
            return 2;
        }
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Matches the action by hash and then by equals, so a different string with the same
            // hash is ignored; a null intent or action skips straight to the refresh.
            int hashCode = action.hashCode();
            if (hashCode != -715751015) {
                if (hashCode != 670123422) {
                    if (hashCode == -224228429 && action.equals("com.lorlenix.pelsaren.radio.TOGGLE")) {
                        // TOGGLE calls resume() and then falls through to rebuild the notification
                        // from the resulting state.
                        activeRadio.resume();
                    }
                } else if (action.equals("com.lorlenix.pelsaren.radio.SKIP")) {
                    activeRadio.reconcilePlayback();
                }
            } else if (action.equals("com.lorlenix.pelsaren.radio.CLOSE")) {
                // CLOSE returns at once after close("notification"), without rebuilding the
                // session or notification.
                activeRadio.close("notification");
                return 2;
            }
        }
        // PLAYING, INTERMISSION and CLOSING all show as playing; every other state shows as
        // paused. This choice sets the session state, the ongoing flag, and the toggle's icon and
        // label.
        boolean playing = CollectionHelpers.listOf(new RadioState[]{RadioState.PLAYING, RadioState.INTERMISSION, RadioState.CLOSING}).contains(activeRadio.playbackState.state);
        String title = activeRadio.sourceName;
        // A blank source name falls back to the radio title string, used as the session title and
        // the notification text.
        if (TextHelpers.isBlank(title)) {
            title = getString(R.string.radio_title);
            RuntimeChecks.checkNotNullExpressionValue(title, "getString(...)");
        }
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.setMetadata(new MediaMetadata.Builder().putString("android.media.metadata.TITLE", title).putString("android.media.metadata.ARTIST", getString(R.string.radio_title)).build());
        }
        MediaSession mediaSession2 = this.mediaSession;
        if (mediaSession2 != null) {
            mediaSession2.setPlaybackState(new PlaybackState.Builder().setActions(551L).setState(playing ? 3 : 2, -1L, 1.0f).build());
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
        // Re-registered on every refresh; importance 2 is IMPORTANCE_LOW, and NotificationManager
        // accepts re-creating a channel with an existing id.
        NotificationChannel notificationChannel = new NotificationChannel("xiaonuan_radio", getString(R.string.radio_title), 2);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, (Class<?>) RadioActivity.class).addFlags(536870912), 201326592);
        Notification.Builder contentText = new Notification.Builder(this, "xiaonuan_radio").setSmallIcon(R.drawable.ic_companion_avatar).setContentTitle(getString(R.string.radio_title)).setContentText(title);
        Notification.Builder contentIntent = contentText.setContentIntent(activity);
        // Ongoing only while playing, so a paused notification can be swiped away.
        Notification.Builder ongoing = contentIntent.setOngoing(playing);
        Notification.Builder visibility = ongoing.setVisibility(1);
        // Each button gets its own request code and action string, so the three PendingIntents
        // stay separate and each routes back to one branch above.
        Notification.Builder withToggle = visibility.addAction(new Notification.Action.Builder(Icon.createWithResource(this, playing ? R.drawable.ic_radio_pause : R.drawable.ic_radio_play), getString(playing ? R.string.radio_pause : R.string.radio_resume), createActionIntent(1, "com.lorlenix.pelsaren.radio.TOGGLE")).build());
        Notification.Builder withSkip = withToggle.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_radio_skip), getString(R.string.radio_skip), createActionIntent(2, "com.lorlenix.pelsaren.radio.SKIP")).build());
        Notification.Builder withClose = withSkip.addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_radio_close), getString(R.string.radio_close), createActionIntent(3, "com.lorlenix.pelsaren.radio.CLOSE")).build());
        // Actions 0 and 1 in compact view are the toggle and skip, by the order they were added;
        // with no session the token is null.
        Notification.MediaStyle mediaStyle = new Notification.MediaStyle().setMediaSession(this.mediaSession != null ? this.mediaSession.getSessionToken() : null).setShowActionsInCompactView(0, 1);
        Notification.Builder styled = withClose.setStyle(mediaStyle);
        Notification notification = styled.build();
        RuntimeChecks.checkNotNullExpressionValue(notification, "build(...)");
        // The first call promotes the service to the foreground; later calls only refresh the notification
        if (!this.started) {
            // From API 29 the promotion goes through ForegroundServiceHelper; older versions call
            // startForeground directly with the same id that notify uses later.
            if (Build.VERSION.SDK_INT >= 29) {
                ForegroundServiceHelper.startForeground(this, notification);
            } else {
                startForeground(7310, notification);
            }
            this.started = true;
        } else {
            ((NotificationManager) getSystemService(NotificationManager.class)).notify(7310, notification);
        }
        return 2;
    }

    /**
     * Builds an explicit service PendingIntent carrying action, so a tap re-enters onStartCommand
     * on this service with that action.
     */
    public final PendingIntent createActionIntent(int requestCode, String action) {
        PendingIntent service = PendingIntent.getService(this, requestCode, new Intent(this, (Class<?>) RadioPlaybackService.class).setAction(action), 201326592);
        RuntimeChecks.checkNotNullExpressionValue(service, "getService(...)");
        return service;
    }

    // Returns the current radio, or null when there is none or it has been stopped
    public static final RadioController getActiveRadio() {
        RadioController radioController = RadioController.current;
        if (radioController == null || radioController.stopped) {
            return null;
        }
        return radioController;
    }
}
