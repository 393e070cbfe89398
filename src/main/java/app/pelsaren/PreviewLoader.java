/*
 * Holds eight untyped fields that each constructor fills for a different job, and each method
 * casts them to the types its job needs, so a method only works on a loader built by the matching
 * constructor. With the coroutine-scope constructor, it is a request registry. startRequest
 * filters requests by current persona, running job and 30000 cooldowns on the clock, records a
 * LeaseEntry and lazily launches a LeaseStateCoroutine. getResultFor returns results only for the
 * current persona, and cancelRequestsExcept drops entries for other personas. With the
 * ConcatAdapter constructor, wrappers is an ordered list of uk1 whose e fields map global
 * positions to wrappers.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.TypedValue;

import com.google.android.material.datepicker.MaterialCalendar;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PreviewLoader {
    public final Object owner;
    public final Object idSupplier;
    public final Object clock;
    public final Object wrappers;
    public final Object binderLookup;
    public Object slot;
    public final Object mode;
    public final Object requests;

    /**
     * Request-registry setup: requests starts as an empty LinkedHashMap from OrderQuery to
     * LeaseEntry, and idSupplier and clock are fixed to the constant providers picked below.
     * wrappers looks the released outfit up (AccountLookupJob), binderLookup applies it
     * (StatusRefreshCoroutine); slot is told of every started request and mode of every finished
     * one (query, ready).
     */
    public PreviewLoader(kotlinx.coroutines.CoroutineScope scope, Function1<OrderQuery, ?> onQueued, Function2<OrderQuery, Boolean, ?> onSettled) {
        // The persona and clock providers are fixed here rather than passed in. They are read
        // afresh through b() at each startRequest or getResultFor call.
        PersonaProvider personaProvider = PersonaProvider.CURRENT_PERSONA;
        ElapsedRealtimeFunction currentTimeUseCase = ElapsedRealtimeFunction.ELAPSED_REALTIME;
        this.owner = scope;
        this.idSupplier = personaProvider;
        this.clock = currentTimeUseCase;
        this.wrappers = (Function2<OrderQuery, kotlin.coroutines.Continuation<? super WardrobeRelease>, Object>) (query, continuation) -> new AccountLookupJob(query).run(continuation);
        this.binderLookup = (Function3<OrderQuery, WardrobeRelease, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (query, release, continuation) -> new StatusRefreshCoroutine().applyTriple(query, release, continuation);
        this.slot = onQueued;
        this.mode = onSettled;
        // Request keys depend on OrderQuery equality, and insertion order is kept.
        this.requests = new LinkedHashMap();
    }

    public PreviewLoader(Context context) {
        TypedValue materialResolveAttribute = s21.W0(R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName(), context);
        TypedArray styledAttributes = context.obtainStyledAttributes(materialResolveAttribute.data, R.styleable.MaterialCalendar);
        // Each style field is built by CalendarItemStyle.b from a resource id in the resolved
        // calendar style, or 0 when that attribute is unset.
        this.owner = CalendarItemStyle.b(context, styledAttributes.getResourceId(4, 0));
        this.mode = CalendarItemStyle.b(context, styledAttributes.getResourceId(2, 0));
        this.idSupplier = CalendarItemStyle.b(context, styledAttributes.getResourceId(3, 0));
        this.clock = CalendarItemStyle.b(context, styledAttributes.getResourceId(5, 0));
        // The color list at index 7 is used only for the default color of the Paint stored in
        // requests.
        ColorStateList fillColors = ta3.K(context, styledAttributes, 7);
        this.wrappers = CalendarItemStyle.b(context, styledAttributes.getResourceId(9, 0));
        this.binderLookup = CalendarItemStyle.b(context, styledAttributes.getResourceId(8, 0));
        this.slot = CalendarItemStyle.b(context, styledAttributes.getResourceId(10, 0));
        Paint paint = new Paint();
        this.requests = paint;
        paint.setColor(fillColors.getDefaultColor());
        // Recycled only after every index has been read.
        styledAttributes.recycle();
    }

    public PreviewLoader(ConcatAdapter adapter) {
        this.clock = new ArrayList();
        // binderLookup matches ViewHolder keys by identity (==), not equals.
        this.binderLookup = new IdentityHashMap();
        this.wrappers = new ArrayList();
        // slot holds one bj that findWrapperForPosition reuses.
        this.slot = new bj();
        this.owner = adapter;
        this.idSupplier = new StableIdStorage(3);
        this.mode = androidx.recyclerview.widget.ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS;
        this.requests = new IsolatedViewTypeStorage();
    }

    public final void syncAdapterState() {
        // 1 unless a wrapped adapter blocks restoration (3, or 2 while it has no items)
        int policy = 1;
        for (uk1 wrapper : (List<uk1>) this.wrappers) {
            int currentStatus = wrapper.c.c;
            if (currentStatus == 3 || (currentStatus == 2 && wrapper.e == 0)) {
                policy = 3;
                break;
            }
        }
        v02 adapter = (ConcatAdapter) this.owner;
        // adapter.t is called only when the computed policy differs from adapter.c.
        if (policy != adapter.c) {
            adapter.t(policy);
        }
    }

    public final void cancelRequestsExcept(String exception) {
        Map<OrderQuery, LeaseEntry> map = (Map<OrderQuery, LeaseEntry>) this.requests;
        // Keys are collected first and removed afterwards, because removing entries while
        // iterating the keySet would throw ConcurrentModificationException.
        ArrayList<OrderQuery> itemsToRemove = new ArrayList<>();
        for (OrderQuery key : map.keySet()) {
            // An entry is kept only when its personaId matches exception under d10.e.
            if (!d10.e(key.personaId, exception)) {
                itemsToRemove.add(key);
            }
        }
        for (OrderQuery itemToRemove : itemsToRemove) {
            LeaseEntry removedEntry = (LeaseEntry) map.remove(itemToRemove);
            // An entry without a job is simply dropped; a job that exists is cancelled with no
            // cause.
            if (removedEntry != null) {
                kotlinx.coroutines.Job jobToCancel = removedEntry.job;
                if (jobToCancel != null) {
                    jobToCancel.cancel(null);
                }
            }
        }
    }

    public final int getWrapperOffset(uk1 wrapper) {
        int offset = 0;
        for (uk1 currentWrapper : (List<uk1>) this.wrappers) {
            // Wrappers are matched by identity. With e values of 3, 5 and 2, the offsets are 0, 3
            // and 8, and a wrapper not in the list gets the total, 10.
            if (currentWrapper == wrapper) {
                return offset;
            }
            offset += currentWrapper.e;
        }
        return offset;
    }

    public final boolean startRequest(OrderQuery request, boolean allowRetry) {
        // A request for any persona other than the current one is refused at once.
        if (!d10.e(((xq0) this.idSupplier).b(), request.personaId)) {
            return false;
        }
        Map map = (Map) this.requests;
        LeaseEntry existingEntry = (LeaseEntry) map.get(request);

        // A request whose job is still active is not started a second time.
        if (existingEntry != null && existingEntry.job != null && existingEntry.job.isActive()) {
            return false;
        }

        if ((existingEntry != null ? existingEntry.state : null) == LeaseState.READY) {
            // A READY entry is rerun only when allowRetry is set and at least 30000 has passed on
            // the clock. For an entry started at 100000, a call at 120000 is refused and one at
            // 130000 goes ahead.
            if (!allowRetry || ((Number) ((xq0) this.clock).b()).longValue() - existingEntry.startedAt < 30000) {
                return false;
            }
        }

        // FAILED and WAITING_RELEASE entries wait out the same 30000 whether or not allowRetry is
        // set. A request with no entry goes straight on.
        if (kotlin.collections.CollectionsKt.contains(wa2.T(new LeaseState[]{LeaseState.FAILED, LeaseState.WAITING_RELEASE}), existingEntry != null ? existingEntry.state : null)) {
            long now = ((Number) ((xq0) this.clock).b()).longValue();
            d10.l(existingEntry);
            if (now - existingEntry.startedAt < 30000) {
                return false;
            }
        }

        // The new entry replaces any old one and is stamped with the current clock reading before
        // its job exists.
        LeaseEntry newEntry = new LeaseEntry(((Number) ((xq0) this.clock).b()).longValue());
        map.put(request, newEntry);
        // The LAZY start lets the job be stored on the entry, and slot be told of the request,
        // before LeaseStateCoroutine runs; start() below then sets it going.
        newEntry.job = kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.owner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.LAZY, (s, continuation) -> new LeaseStateCoroutine(this, request, newEntry).run(continuation));
        ((Function1<OrderQuery, ?>) this.slot).invoke(request);
        kotlinx.coroutines.Job jobToStart = newEntry.job;
        d10.l(jobToStart);
        jobToStart.start();
        return true;
    }

    public final bj findWrapperForPosition(int position) {
        bj wrapperLookup = (bj) this.slot;
        // A cached bj that already has b set is not overwritten; a fresh bj is returned instead.
        if (wrapperLookup.b) {
            wrapperLookup = new bj();
        } else {
            wrapperLookup.b = true;
        }
        int remaining = position;
        Iterator it = ((List) this.wrappers).iterator();
        while (it.hasNext()) {
            uk1 wrapper = (uk1) it.next();
            // The loop subtracts each wrapper's e until one exceeds what remains. With e values of
            // 3 and 5, position 4 gives the second wrapper with a = 1. Position 8 finds no wrapper
            // and throws.
            if (wrapper.e > remaining) {
                wrapperLookup.c = wrapper;
                wrapperLookup.a = remaining;
                break;
            }
            remaining -= wrapper.e;
        }
        if ((uk1) wrapperLookup.c == null) {
            throw new IllegalArgumentException("Cannot find wrapper for " + position);
        }
        return wrapperLookup;
    }

    public final uk1 getWrapperForHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // Because the lookup is by identity, only the same holder instance that was stored is
        // found.
        uk1 wrappedAdapter = (uk1) ((IdentityHashMap) this.binderLookup).get(viewHolder);
        if (wrappedAdapter == null) {
            throw new IllegalStateException("Cannot find wrapper for " + viewHolder + ", seems like it is not bound by this adapter: " + this);
        }
        return wrappedAdapter;
    }

    /** Queues the request (startRequest), for WardrobeHost. */
    public final boolean enqueue(OrderQuery request, boolean allowRetry) {
        return startRequest(request, allowRetry);
    }

    /** The release a finished request resolved to (getResultFor), for WardrobeHost. */
    public final WardrobeRelease resolveRelease(OrderQuery request) {
        return getResultFor(request);
    }

    /** The registered requests and their entries. */
    public final Map<OrderQuery, LeaseEntry> getStates() {
        // The live map is returned, not a copy, so changes made through it alter the registry
        // itself.
        return (Map<OrderQuery, LeaseEntry>) this.requests;
    }

    /** Drops the requests of any account other than the current one (run once the host is up). */
    public final void start() {
        cancelRequestsExcept(currentAccount());
    }

    /** An account change: only requests of the new account (null: none) are kept. */
    public final void onAccountChanged(String accountKey) {
        cancelRequestsExcept(accountKey);
    }

    /** The account whose requests are kept (the current persona). */
    public final String currentAccount() {
        return (String) ((xq0) this.idSupplier).b();
    }

    public final WardrobeRelease getResultFor(OrderQuery request) {
        d10.o(request, "request");
        LeaseEntry entry = (LeaseEntry) ((Map) this.requests).get(request);
        if (entry == null) {
            return null;
        }
        WardrobeRelease result = entry.result;
        // A result is withheld when the entry has none yet or the request's persona is no longer
        // current. So after a persona switch, earlier results are hidden even before
        // cancelRequestsExcept runs.
        if (result == null || !d10.e(((xq0) this.idSupplier).b(), request.personaId)) {
            return null;
        }
        return result;
    }
}
