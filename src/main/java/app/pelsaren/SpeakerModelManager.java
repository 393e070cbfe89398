/*
 * Process-wide holder for the on-device speaker model's download state. It reports state and
 * progress to listeners on the main thread. The state starts as READY or NOT_DOWNLOADED from the
 * model file on disk. updateState stores new values and pushes them to every listener. A new
 * listener is sent the current state as soon as it is added.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SpeakerModelManager {

	public static final ConfigType DEFAULT_BACKOFF = new ConfigType(4, 0);
	public static volatile SpeakerModelManager INSTANCE;

	/** The process-wide manager (DEFAULT_BACKOFF builds it on first use). */
	public static SpeakerModelManager getInstance(Context context) {
		// Delegates to DEFAULT_BACKOFF, which builds or returns the shared instance.
		return DEFAULT_BACKOFF.getInstance(context);
	}
	public final AtomicReference state;
	public final CopyOnWriteArrayList listeners;
	public volatile int progress;
	public final HttpClient httpClient;
	public final Context context;
	public final ExecutorService executor;
	public final Handler mainHandler;

	public SpeakerModelManager(Context context) {
		// Keeps the application context so the long-lived manager holds no reference to the
		// caller's Context.
		this.context = context.getApplicationContext();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.executor = Executors.newSingleThreadExecutor();
		final HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
		final TimeUnit duration = TimeUnit.SECONDS;
		// Connect gets 30 seconds, but reads and writes get 120 seconds each to allow for large
		// transfers.
		httpClientBuilder.connectTimeout(30L, duration);
		httpClientBuilder.readTimeout(120L, duration);
		httpClientBuilder.writeTimeout(120L, duration);
		AppHelper.registerBuiltinTypes(httpClientBuilder);
		this.httpClient = new HttpClient(httpClientBuilder);
		this.listeners = new CopyOnWriteArrayList();
		this.state = new AtomicReference(this.isModelDownloaded() ? ModelState.READY : ModelState.NOT_DOWNLOADED);
	}

	public final void addListener(final BinaryFunction listener) {
		NullChecks.checkParameter(listener, "listener");
		this.listeners.add(listener);
		final Object value = this.state.get();
		NullChecks.checkExpression(value, "get(...)");
		// Sends the listener the current state at once, so a late subscriber still learns it.
		this.notifyListener(listener, (ModelState) value, this.progress);
	}

	public final ModelState getState() {
		final Object value = this.state.get();
		NullChecks.checkExpression(value, "get(...)");
		return (ModelState) value;
	}

	public final boolean isModelDownloaded() {
		// A file smaller than the threshold counts as not downloaded, which covers partial
		// downloads.
		final File file = new File(this.context.getFilesDir(), "models/speaker/3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx");
		// A complete model is at least 30 MiB.
		return file.isFile() && file.length() >= 31457280L;
	}

	public final void notifyListener(final BinaryFunction listener, final ModelState state, final int progress) {
		// On the main thread the listener runs at once; from any other thread the call is posted
		// to the main handler.
		if (NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
			listener.invoke(state, progress);
		} else {
			this.mainHandler.post(new DeferredCall(listener, state, progress));
		}
	}

	/**
	 * Progress and state are set as two separate writes, so a reader between them may see new
	 * progress with the old state.
	 */
	public final void updateState(final ModelState state, final int progress) {
		this.progress = progress;
		this.state.set(state);
		final Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			final BinaryFunction listener = (BinaryFunction) iterator.next();
			NullChecks.checkNotNull(listener);
			this.notifyListener(listener, state, progress);
		}
	}
}
