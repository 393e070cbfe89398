/*
 * Runs as a two-argument coroutine body: invoke builds a fresh loader through create, which stores
 * the scope argument, and then calls invokeSuspend, while run calls invokeSuspend directly without
 * that step. invokeSuspend first asks ClientConfigurator for a launchable package and returns it
 * with cg0.a as the candidate list. Otherwise it asks the PackageManager for launcher activities
 * and keeps those that pass the package, game and label checks and can be launched. It then keeps
 * one entry per package and sorts the result. Any failure during that query still yields a Pair,
 * with cg0.a as the list.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import gm.ClientConfigurator;

// Returns the configured client package of a game if one is found, otherwise the launcher apps
// that may belong to the game, one per package and sorted.
public final class LauncherAppsLoader extends SuspendLambda implements mr0 {
	/**
	 * Set only by create, from the first argument of invoke; invokeSuspend casts it to
	 * CoroutineScope.
	 */
	public Object scope;
	public final Context context;
	public final GameProfile2 filter;
	public final String query;

	public LauncherAppsLoader(
			final Context context,
			final GameProfile2 filter,
			final String query,
			final Continuation continuation) {
		// The 2 matches the two arguments that invoke takes.
		super(2, continuation);
		this.context = context;
		this.filter = filter;
		this.query = query;
	}

	/** Without a coroutine (callers already off the main thread). */
	public LauncherAppsLoader(final Context context, final GameProfile2 filter, final String query) {
		this(context, filter, query, null);
	}

	/** Runs the lookup now: (configured package or null, candidates). */
	public final Object run() {
		return invokeSuspend(tq2.a);
	}

	@Override
	public final Continuation create(final Object value, final Continuation continuation) {
		// Each invocation gets its own loader, so the scope stored below is never shared between
		// runs.
		var loader3 = new LauncherAppsLoader(this.context, this.filter, this.query, continuation);
		loader3.scope = value;
		return loader3;
	}

	@Override
	public final Object invoke(final Object p1, final Object p2) {
		return ((LauncherAppsLoader) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(tq2.a);
	}

	@Override
	public final Object invokeSuspend(final Object value) {
		var suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
		s21.i1(value);
		var continuationScope = (CoroutineScope) this.scope;
		var appContext = this.context;
		var game = this.filter;
		// Prefer the configured client when one is found.
		var officialPackage = ClientConfigurator.findLaunchablePackage(appContext, game, query);
		// cg0.a is the list returned whenever query results are not used: with a configured
		// package, and after a failure.
		Object emptyCandidates = cg0.a;
		if (officialPackage != null) {
			return new Pair<>(officialPackage, emptyCandidates);
		}
		PackageManager pm = appContext.getPackageManager();
		Object result;
		try {
			// Flags 0 means no extra match filtering; every activity with MAIN and LAUNCHER is
			// returned, several per package if the app has several.
			List<ResolveInfo> infos = pm.queryIntentActivities(new Intent("android.intent.action.MAIN")
					.addCategory("android.intent.category.LAUNCHER"), 0);
			ArrayList<LabelledCandidate> candidates = new ArrayList<>();
			for (ResolveInfo info : infos) {
				ActivityInfo activityInfo = info.activityInfo;
				LabelledCandidate candidate = null;
				if (activityInfo != null) {
					String packageName = activityInfo.packageName;
					// The app's own package is never offered as a candidate.
					if (!d10.e(packageName, appContext.getPackageName())) {
						// Packages of another known game are skipped.
						GameProfile2 knownGame = GameCatalog.findGameByPackage(packageName);
						String knownGameId = knownGame != null ? knownGame.id : null;
						// A package mapped to no game, or to the game being looked up, passes; one
						// mapped to a different game id is dropped.
						if (knownGameId == null || d10.e(knownGameId, game.id)) {
							String label = activityInfo.applicationInfo.loadLabel(pm).toString();
							// Besides the name and package filter, the package must have a launch
							// intent, so apps that cannot be started are left out.
							if (LauncherFilters.accepts(game.name, game.packages, label, packageName)
									&& pm.getLaunchIntentForPackage(packageName) != null) {
								candidate = new LabelledCandidate(label, packageName);
							}
						}
					}
				}
				if (candidate != null) {
					candidates.add(candidate);
				}
			}
			// HashSet.add returns false for a package already seen, so the first candidate of each
			// package in query order wins; with two launcher activities in one package, only the
			// first label is kept.
			HashSet<String> seenPackages = new HashSet<>();
			ArrayList<LabelledCandidate> distinctCandidates = new ArrayList<>();
			for (LabelledCandidate candidate : candidates) {
				if (seenPackages.add(candidate.packageName)) {
					distinctCandidates.add(candidate);
				}
			}
			// Sorting comes after de-duplication, so which label survives depends on query order,
			// not on the sort.
			result = fv.V1(distinctCandidates, new IndexedComparator(23));
		} catch (final Throwable e) {
			result = s21.B(e);
		}
		// A failure stored by s21.B is an s62 instance and is replaced by cg0.a, so callers always
		// get a list and never an exception.
		List installedCandidates = (List) (!(result instanceof s62) ? result : emptyCandidates);
		// A null first element tells the caller that no configured package was found.
		return new Pair<>(null, installedCandidates);
	}
}
