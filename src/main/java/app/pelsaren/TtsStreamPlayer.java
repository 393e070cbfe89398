/*
 * Plays one segment's speech from a websocket at the server's /api/tts/stream path. Each non-empty
 * PCM chunk given to offerAudio is queued, and a separate "radio-pcm-writer" thread writes the
 * queue into one AudioTrack. The constructor builds the track, the speech units and the helper
 * tasks. connect resets per-connection progress and opens the socket, while reportError hands
 * reconnection to the main handler. finishSegment reports the outcome to the playback state
 * machine, and setPaused pauses or resumes the track.
 */
package app.pelsaren;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Streams synthesized speech for one segment over a websocket. Received PCM
 * chunks are queued and drained by a writer thread into a single AudioTrack.
 */
public final class TtsStreamPlayer
{
    /**
     * Used for both the minimum buffer query and the track format, so the two always agree.
     */
    public static final int SAMPLE_RATE = 16000;

    public volatile boolean closed;

    public volatile boolean paused;

    public volatile boolean finished;

    public volatile boolean started;

    /**
     * setPaused restarts the track only when this is above zero, so unpausing before any audio has
     * played leaves the track idle.
     */
    public volatile long playedFrames;

    public long lastCheck;

    public volatile k02 sink;

    /**
     * While true, finishSegment returns at once. The first call sets it, so a segment's outcome is
     * reported a single time.
     */
    public volatile boolean fetching;

    public boolean sentFirst;

    public int retries;

    public volatile boolean errored;

    public volatile boolean reconnecting;

    public boolean ended;

    /**
     * Guards the writer thread start in connect, so a reconnect does not start a second writer.
     */
    public boolean writerRunning;

    public final PlaybackPositionTracker host;

    public final Segment segment;

    public final PlaybackStateHolder segmentStore;

    public final LinkedBlockingQueue pcmQueue;

    public final AudioTrack track;

    public final SpeechTempo volumeLimiter;

    public final Object lock;

    public final AudioRouteRepo buffer;

    public final InsetLayoutAttributes accumulator;

    /**
     * Holds either segment.items or, when that is empty, one RadioSpeechUnit per text. The
     * progress timeline is sized from it.
     */
    public final List sources;

    public final UtteranceTimeline progress;

    public final SpeechSynthesisPoller retryTask;

    public final PlaybackActionRunnable startTask;

    public final PlaybackActionRunnable stopTask;

    public final RealtimeSocketListener streamCallback;

    public TtsStreamPlayer( PlaybackPositionTracker host, Segment segment, PlaybackStateHolder segmentStore )
    {
        this.host = host;
        this.segment = segment;
        this.segmentStore = segmentStore;
        this.pcmQueue = new LinkedBlockingQueue<>();
        HttpClient sharedClient = PlaybackPositionTracker.sharedClient;
        // The buffer is four times the platform minimum for the same rate and format, but never
        // less than 32000 bytes. For example, a minimum of 2048 gives 8192, so 32000 is used.
        int minBufferSize = AudioTrack.getMinBufferSize( SAMPLE_RATE, 4, 2 );
        AudioTrack track = new AudioTrack.Builder()
            .setAudioAttributes( new AudioAttributes.Builder().setUsage( 1 ).setContentType( 1 ).build() )
            .setAudioFormat( new AudioFormat.Builder().setSampleRate( SAMPLE_RATE ).setEncoding( 2 ).setChannelMask( 4 ).build() )
            .setBufferSizeInBytes( Math.max( minBufferSize * 4, 32000 ) )
            .setTransferMode( 1 )
            .build();
        Checks.checkNotNullExpressionValue( track, "build(...)" );
        this.track = track;
        this.volumeLimiter = new SpeechTempo( 16000, 0.8F, ParagraphSplitter.TEMPO_FALLBACK );
        this.lock = new Object();
        this.buffer = new AudioRouteRepo();
        InsetLayoutAttributes attributes = new InsetLayoutAttributes();
        attributes.views = new ArrayList<>();
        attributes.layoutHelper = EmptyItems.INSTANCE;
        this.accumulator = attributes;
        Collection items = (Collection) segment.items;
        if ( items.isEmpty() )
        {
            // Without prepared units, build one per text.
            Iterable texts = (Iterable) segment.texts;
            ArrayList units = new ArrayList<>( CollectionSizes.sizeOrDefault( texts ) );
            for ( String text : (Iterable<String>) texts )
            {
                units.add( new RadioSpeechUnit( text, 0 ) );
            }
            items = units;
        }

        this.sources = (List) items;
        this.progress = new UtteranceTimeline( sources.size() );
        this.retryTask = new SpeechSynthesisPoller( this, host );
        // startTask and stopTask are the same runnable type with actions 0 and 1. connect
        // schedules stopTask and, when it cannot connect, posts action 2.
        this.startTask = new PlaybackActionRunnable( this, 0 );
        this.stopTask = new PlaybackActionRunnable( this, 1 );
        this.streamCallback = new RealtimeSocketListener( this, host );
    }

    public static final void offerAudio( TtsStreamPlayer player, byte[] chunk )
    {
        // The XOR with true negates the empty test, so only chunks of at least one byte are
        // queued. The queue has no set capacity, so offer does not drop them.
        if ( ( chunk.length == 0 ? true : false ) ^ true )
        {
            player.pcmQueue.offer( chunk );
        }
    }

    public final void reportError( String error, boolean auth, boolean allowRetry )
    {
        // The socket is read first so that the reconnect task gets the socket that was current
        // when the error was reported, even if connect later sets a new sink.
        k02 socket = this.sink;
        this.reconnecting = true;
        // Removing retryTask first keeps a pending retry from running alongside the reconnect
        // task.
        this.host.mainHandler.removeCallbacks( retryTask );
        host.mainHandler.post( new RadioReconnectTask( this, socket, host, auth, allowRetry, error ) );
    }

    public final void connect()
    {
        // The base URL and the token are both trimmed, and a null token becomes empty. A blank
        // base or a blank token skips the connection, marks the player errored and posts action 2
        // to the main handler.
        String baseUrl = StringUtils.trimTrailing( StringUtils.trim( host.baseUrl ).toString(), '/' );
        String rawToken = (String) host.scope.invoke();
        String token;
        if ( rawToken != null )
        {
            token = StringUtils.trim( rawToken ).toString();
        }
        else
        {
            token = null;
        }

        if ( token == null )
        {
            token = "";
        }

        if ( !StringUtils.isBlank( baseUrl ) && !StringUtils.isBlank( token ) )
        {
            // The scheme is switched to its websocket form: https becomes wss and http becomes ws.
            String socketUrl = StringUtils.replace( StringUtils.replace( baseUrl, "https://", "wss://" ), "http://", "ws://" );
            // Per-connection progress is reset under lock. The accumulator's layoutHelper takes a
            // copy of views and its offsets return to zero, the timeline counts restart and
            // sentFirst is cleared.
            synchronized ( lock )
            {
                InsetLayoutAttributes acc = this.accumulator;
                acc.layoutHelper = ListOps.copyOf( (Iterable) (List) acc.views );
                acc.heightOffset = 0;
                acc.resId = 0;
                UtteranceTimeline timeline = this.progress;
                timeline.issuedCount = 0;
                timeline.endedCount = 0;
                timeline.closed = false;
                this.sentFirst = false;
            }

            reconnecting = false;
            host.mainHandler.removeCallbacks( stopTask );
            // Any earlier stopTask is cancelled before a fresh one is scheduled 8000 ms after this
            // connect, so only the latest connection's deadline is pending.
            host.mainHandler.postDelayed( stopTask, 8000L );
            HttpClient client = host.client;
            RequestBuilder2 requestBuilder = new RequestBuilder2();
            requestBuilder.url( socketUrl + "/api/tts/stream" );
            requestBuilder.header( "Authorization", "Bearer ".concat( token ) );
            // sink is replaced by the new socket. reportError reads sink to hand the current
            // socket to the reconnect task.
            this.sink = client.openWebSocket( requestBuilder.build(), streamCallback );
            // The writer thread starts on the first successful connect only, and later reconnects
            // reuse it.
            if ( !writerRunning )
            {
                writerRunning = true;
                Closeables.startThread( "radio-pcm-writer", new ActionDispatcher( 6, this ) );
            }
            return;
        }

        this.errored = true;
        this.host.mainHandler.post( new PlaybackActionRunnable( this, 2 ) );
    }

    /**
     * Reports the segment's end to the playback engine once. It returns at once when the player is
     * closed or a report is already under way.
     */
    public final void finishSegment( boolean errored )
    {
        if ( this.closed || this.fetching )
        {
            return;
        }
        this.fetching = true;
        PlaybackStateHolder store = this.segmentStore;
        String id = this.segment.id;
        boolean ended = this.ended;
        Checks.checkNotNullParameter( id, "segmentId" );
        RadioController engine = store.state;
        // The audible position is recorded before any state change is computed.
        engine.reportAudible( engine.segmentLoader.getPositionMs() );
        RadioPlaybackState fsm = engine.playbackState;
        List actions = fsm.closeIfCurrent( id );

        // Actions from closeIfCurrent are used as they are whenever they are not null. Otherwise
        // the outcome depends on whether this segment is still the PLAYING current item.
        if ( actions == null )
        {
            Segment current = fsm.currentItem;

            if ( current != null )
            {
                if ( !Checks.areEqual( current.id, id ) || fsm.state != RadioState.PLAYING )
                {
                    current = null;
                }

                if ( current != null )
                {
                    // Only an ended segment advances. Any segment that has not ended moves to
                    // FAILED with a TTS error, whether errored is true or false. For example,
                    // errored true with ended true still advances.
                    if ( errored && !ended )
                    {
                        actions = fsm.transitionWithError( RadioState.FAILED, ErrorKind2.TTS );
                    }
                    else if ( ended )
                    {
                        // Advancing sets auto-advance, drops a pending segment that is already
                        // complete, and appends StopAudio and a radio_vitality_fallback event
                        // after the queue-advance actions.
                        fsm.pendingAutoAdvance = true;
                        FetchedReaction next = fsm.pendingSegment;

                        if ( next != null )
                        {
                            Segment nextTrack = next.segment;
                            if ( nextTrack != null && nextTrack.isComplete() )
                            {
                                fsm.pendingSegment = null;
                            }
                        }

                        Collection fallback = (Collection) KotlinSupport.listOf( new OverlayAction[] { StopAudio.INSTANCE,
                            new TrackEvent( "radio_vitality_fallback", current, null, null, null, null, 60 ) } );
                        actions = ListOps.plus( (Iterable) RadioPlaybackState.advanceQueue( fsm, current, false, 6 ), fallback );
                    }
                    else
                    {
                        actions = fsm.transitionWithError( RadioState.FAILED, ErrorKind2.TTS );
                    }
                }
                else
                {
                    // A current item with a different id, or one that is not PLAYING, yields no
                    // actions.
                    actions = EmptyItems.INSTANCE;
                }
            }
            else
            {
                actions = EmptyItems.INSTANCE;
            }
        }

        engine.processActions( actions );
    }

    public final void setPaused( boolean paused )
    {
        this.paused = paused;

        try
        {
            if ( paused )
            {
                this.track.pause();
            }
            else if ( this.playedFrames > 0L )
            {
                this.track.play();
            }
        }
        catch ( Throwable e )
        {
            // Any exception from pause or play is caught and passed to createFailure, whose result
            // is discarded, so the exception does not propagate to the caller.
            KotlinSupport.createFailure( e );
        }
    }
}
