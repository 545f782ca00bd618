/*
 * Forwards ll calls to one of two signals objects, a primary il or a fallback pl, chosen by
 * getActiveMode from mode and the probePrimary result. The run method builds them, either inline
 * or on si0.a, and counts down initLatch in its finally block, so methods that call awaitInit wait
 * until creation ends, whether it succeeded or not. Touch input passed to g or h before a signals
 * object exists is queued in pendingEvents and replayed in arrival order by flushPendingEvents
 * before the next forwarded call. Flags read from ClientFlags set the starting mode, where the
 * probe runs and whether a failed primary falls back.
 */
package ads.signals;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.el;
import com.google.android.gms.internal.ads.fm3;
import com.google.android.gms.internal.ads.fw;
import com.google.android.gms.internal.ads.g83;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.nl;
import com.google.android.gms.internal.ads.p63;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.q73;
import com.google.android.gms.internal.ads.si0;

import adutil.AdLogger;
import adutil.ViewEvents;

import client.ClientFlags;
import client.ClientRegistry;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdSignalsProvider implements Runnable, ll {

    /**
     * Taken once when the class loads; d passes it to el.a when a query times out.
     */
    public static final long creationTime = System.currentTimeMillis();

    /**
     * Holds three boxed ints from g or one MotionEvent from h while no signals object is active;
     * flushPendingEvents tells the two apart by array length.
     */
    public final List pendingEvents = new Vector();

    /**
     * Set by createFallbackSignals; stays null until run reaches that step.
     */
    public final AtomicReference fallbackSignals = new AtomicReference();

    /**
     * Set only on the mode-2 path of run.
     */
    public final AtomicReference primarySignals = new AtomicReference();

    /**
     * Counted down once, in run's finally block; awaitInit blocks on it and c can poll its count
     * instead.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * One cached pool serves d's SignalsQuery, the background primary build in run, and p63.a.
     */
    public final Executor executor;

    public final boolean loggingEnabled;

    /**
     * When true, a false probePrimary result forces getActiveMode to 1 whatever mode holds.
     */
    public final boolean requirePrimaryAvailable;

    /**
     * When true, a primary il whose r() returns false makes run switch to fallback signals.
     */
    public final boolean fallbackOnFailure;

    /**
     * initContext and initVersionInfo are meant only for initialization; run's finally nulls them,
     * while context and versionInfo keep the same values for later calls.
     */
    public Context initContext;

    public final Context context;

    public VersionInfoParcel initVersionInfo;

    public final VersionInfoParcel versionInfo;
    /**
     * 2 selects primary signals and 1 fallback; run can lower it to 1 after construction.
     */
    public int mode;
    /**
     * Only consulted when requirePrimaryAvailable is true.
     */
    public boolean primaryAvailable;
    public final p63 eventLogger;

    public AdSignalsProvider(Context context, VersionInfoParcel versionInfoParcel) {
        this.initContext = context;
        this.context = context;
        this.initVersionInfo = versionInfoParcel;
        this.versionInfo = versionInfoParcel;
        Executor newCachedThreadPool = Executors.newCachedThreadPool();
        this.executor = newCachedThreadPool;
        fw loggingFlag = pw.F2;
        boolean enabled = ((Boolean) ClientFlags.store().b(loggingFlag)).booleanValue();
        this.loggingEnabled = enabled;
        this.eventLogger = p63.a(context, newCachedThreadPool, enabled);
        fw readyCheckFlag = pw.C2;
        this.requirePrimaryAvailable = ((Boolean) ClientFlags.store().b(readyCheckFlag)).booleanValue();
        fw fallbackFlag = pw.G2;
        this.fallbackOnFailure = ((Boolean) ClientFlags.store().b(fallbackFlag)).booleanValue();
        if (((Boolean) ClientFlags.store().b(pw.E2)).booleanValue()) {
            this.mode = 2;
        } else {
            this.mode = 1;
        }
        // Flag I3 decides where the probe happens: here when it is off, or at the start of run
        // when it is on.
        if (!((Boolean) ClientFlags.store().b(pw.I3)).booleanValue()) {
            this.primaryAvailable = probePrimary();
        }
        // With C3 set, initialization always goes to si0.a; otherwise it runs inline except on the
        // main thread, so run is never called inline on the main thread.
        if (((Boolean) ClientFlags.store().b(pw.C3)).booleanValue()) {
            si0.a.execute(this);
            return;
        }
        ClientRegistry.util();
        if (util.Threads.isMainThread()) {
            si0.a.execute(this);
        } else {
            // Running inline means the latch is already released when the constructor returns.
            run();
        }
    }

    public static p63 getEventLogger(AdSignalsProvider adSignalsProvider) {
        return adSignalsProvider.eventLogger;
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    public static final Context toAppContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext == null ? context : applicationContext;
    }

    /**
     * Builds an lh config from the option flag and versionInfoParcel.b, then passes it with the
     * application context to il.j. The background task in run passes context and versionInfo
     * rather than the init fields, because the finally block clears those before that task may
     * run.
     */
    public static final il createPrimarySignals(Context context, VersionInfoParcel versionInfoParcel, boolean option, boolean loggingEnabled) {
        jh builder = lh.b0();
        builder.w(option);
        builder.x(versionInfoParcel.b);
        lh config = (lh) builder.r();
        return il.j(toAppContext(context), config, loggingEnabled);
    }

    @Override
    public final String a(Context context) {
        return getSignalsInternal(context, null);
    }

    @Override
    public final void b(View view) {
        // Unlike f and g, b neither waits for init nor flushes queued events; before init it does
        // nothing.
        ll signals = getActiveSignals();
        if (signals != null) {
            signals.b(view);
        }
    }

    @Override
    public final void c(StackTraceElement[] elements) {
        // Flag c3 chooses between blocking in awaitInit and returning at once while the latch is
        // still held; in both branches elements are dropped if no signals object is active.
        if (!((Boolean) ClientFlags.store().b(pw.c3)).booleanValue()) {
            if (awaitInit()) {
                ll signals = getActiveSignals();
                if (signals != null) {
                    signals.c(elements);
                    return;
                }
                return;
            }
            return;
        }
        if (this.initLatch.getCount() != 0) {
            return;
        }
        ll signals = getActiveSignals();
        if (signals != null) {
            signals.c(elements);
        }
    }

    @Override
    public final String d(Context context) {
        // The query runs on executor and the wait is capped at W2 milliseconds. Example: with W2
        // at 500, a query still running after 500 ms returns el.a's string built from
        // versionInfo.b and creationTime, and an interrupted or failed query returns "17".
        Future future = fm3.j(new SignalsQuery(this, context), this.executor);
        try {
            return (String) future.get(((Integer) ClientFlags.store().b(pw.W2)).intValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            return Integer.toString(17);
        } catch (TimeoutException e) {
            return el.a(context, this.versionInfo.b, creationTime, true);
        }
    }

    @Override
    public final String e(Context context, String str, View view) {
        return f(context, str, view, null);
    }

    @Override
    public final String f(Context context, String str, View view, Activity activity) {
        // An interrupt while waiting yields an empty string.
        if (!awaitInit()) {
            return "";
        }
        ll signals = getActiveSignals();
        // When flag Ua is set the view is recorded with code 4; i records the same way with code
        // 2.
        if (((Boolean) ClientFlags.store().b(pw.Ua)).booleanValue()) {
            TraceLogger.instance();
            ViewEvents.record(view, 4, null);
        }
        if (signals != null) {
            // Queued touch input is replayed first, so the signals object sees it before this
            // query.
            flushPendingEvents();
            return signals.f(toAppContext(context), str, view, activity);
        }
        return "";
    }

    @Override
    public final void g(int value1, int value2, int value3) {
        ll signals = getActiveSignals();
        if (signals != null) {
            flushPendingEvents();
            signals.g(value1, value2, value3);
            return;
        }
        List list = this.pendingEvents;
        Integer boxed1 = Integer.valueOf(value1);
        Integer boxed2 = Integer.valueOf(value2);
        Integer boxed3 = Integer.valueOf(value3);
        list.add(new Object[]{boxed1, boxed2, boxed3});
    }

    @Override
    public final void h(MotionEvent motionEvent) {
        ll signals = getActiveSignals();
        if (signals != null) {
            flushPendingEvents();
            signals.h(motionEvent);
        } else {
            this.pendingEvents.add(new Object[]{motionEvent});
        }
    }

    @Override
    public final String i(Context context, View view, Activity activity) {
        // Flag Ta decides whether i waits for init; without it, a call made before init may find
        // no signals object and return an empty string.
        if (((Boolean) ClientFlags.store().b(pw.Ta)).booleanValue()) {
            if (!awaitInit()) {
                return "";
            }
            ll signals = getActiveSignals();
            if (((Boolean) ClientFlags.store().b(pw.Ua)).booleanValue()) {
                TraceLogger.instance();
                ViewEvents.record(view, 2, null);
            }
            if (signals != null) {
                return signals.i(context, view, activity);
            }
            return "";
        }
        ll signals = getActiveSignals();
        if (((Boolean) ClientFlags.store().b(pw.Ua)).booleanValue()) {
            TraceLogger.instance();
            ViewEvents.record(view, 2, null);
        }
        if (signals != null) {
            return signals.i(context, view, activity);
        }
        return "";
    }

    public final String getSignalsInternal(Context context, byte[] bytes) {
        if (!awaitInit()) {
            return "";
        }
        ll signals = getActiveSignals();
        if (signals != null) {
            flushPendingEvents();
            return signals.a(toAppContext(context));
        }
        return "";
    }

    /**
     * Builds a g83 from initContext, a q73 made from the logger, and a SignalsReadyListener, with
     * flag D2 passed through, and returns its d(1) result. Reads initContext, so it must run
     * before run's finally clears it.
     */
    public final boolean probePrimary() {
        Context context = this.initContext;
        SignalsReadyListener listener = new SignalsReadyListener(this);
        p63 logger = this.eventLogger;
        Context context2 = this.initContext;
        return new g83(context2, q73.b(context, logger), listener, ((Boolean) ClientFlags.store().b(pw.D2)).booleanValue()).d(1);
    }

    /**
     * Waits with no timeout; it returns false only when the thread is interrupted, after logging
     * through ErrorLog.
     */
    public final boolean awaitInit() {
        try {
            this.initLatch.await();
            return true;
        } catch (InterruptedException e) {
            int level = AdLogger.level;
            util.ErrorLog.error("Interrupted during GADSignals creation.", e);
            return false;
        }
    }

    // Mode 2 reads the primary signals, mode 1 the fallback signals.
    public final int getActiveMode() {
        // Example: mode 2 with requirePrimaryAvailable true and primaryAvailable false gives 1;
        // with requirePrimaryAvailable false the result stays 2.
        return (this.requirePrimaryAvailable && !this.primaryAvailable) ? 1 : this.mode;
    }

    public final ll getActiveSignals() {
        // Returns null until run has set the chosen reference; callers treat null as not ready.
        return getActiveMode() == 2 ? (ll) this.primarySignals.get() : (ll) this.fallbackSignals.get();
    }

    public final void flushPendingEvents() {
        List<Object[]> list = this.pendingEvents;
        ll signals = getActiveSignals();
        // These checks happen outside the lock, but an event added just after them is still
        // replayed because the loop reads the list while holding the lock.
        if (list.isEmpty() || signals == null) {
            return;
        }
        // The Vector's own lock keeps g and h from adding while the buffer is replayed and cleared.
        synchronized (list) {
            for (Object[] event : list) {
                int length = event.length;
                // One element came from h and three from g.
                if (length == 1) {
                    signals.h((MotionEvent) event[0]);
                } else if (length == 3) {
                    signals.g(((Integer) event[0]).intValue(), ((Integer) event[1]).intValue(), ((Integer) event[2]).intValue());
                }
            }
            list.clear();
        }
    }

    /**
     * Uses the same lh config as createPrimarySignals but wraps it in nl for pl.x. Reads the init
     * fields, so it is only valid during run.
     */
    public final void createFallbackSignals(boolean option) {
        String str = this.initVersionInfo.b;
        Context appContext = toAppContext(this.initContext);
        jh builder = lh.b0();
        builder.w(option);
        builder.x(str);
        lh config = (lh) builder.r();
        int ignored = pl.M;
        pl signals = pl.x(appContext, new nl(config));
        this.fallbackSignals.set(signals);
    }

    @Override
    public final void run() {
        try {
            if (((Boolean) ClientFlags.store().b(pw.I3)).booleanValue()) {
                this.primaryAvailable = probePrimary();
            }
            boolean fromParcel = this.initVersionInfo.j;
            // Flag h1 forces the option off; otherwise the value comes from initVersionInfo.j.
            final boolean option = ((Boolean) ClientFlags.store().b(pw.h1)).booleanValue() ? false : fromParcel;
            // Mode-1 path builds the fallback synchronously. If mode is still 2 here, a failed
            // probe under requirePrimaryAvailable forced mode 1, so the primary is also built in
            // the background, where a NullPointerException is logged with code 2027 and the
            // elapsed milliseconds.
            if (getActiveMode() == 1) {
                createFallbackSignals(option);
                if (this.mode == 2) {
                    this.executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            long currentTimeMillis = System.currentTimeMillis();
                            try {
                                AdSignalsProvider.createPrimarySignals(AdSignalsProvider.this.context, AdSignalsProvider.this.versionInfo, option, AdSignalsProvider.this.loggingEnabled).p();
                            } catch (NullPointerException e) {
                                AdSignalsProvider.getEventLogger(AdSignalsProvider.this).c(2027, System.currentTimeMillis() - currentTimeMillis, e);
                            }
                        }
                    });
                }
                // The finally block still runs, so the latch is released before the background
                // build finishes.
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            try {
                il signals = createPrimarySignals(this.initContext, this.initVersionInfo, option, this.loggingEnabled);
                this.primarySignals.set(signals);
                // After this switch primarySignals stays set, but getActiveSignals no longer
                // returns it.
                if (this.fallbackOnFailure && !signals.r()) {
                    this.mode = 1;
                    createFallbackSignals(option);
                }
            } catch (NullPointerException e) {
                // A NullPointerException during creation also switches to fallback and logs code
                // 2031 with the elapsed time, for example 120 if creation threw after 120 ms.
                this.mode = 1;
                createFallbackSignals(option);
                this.eventLogger.c(2031, System.currentTimeMillis() - currentTimeMillis, e);
            }
        } finally {
            // Counting down in finally releases awaitInit waiters even when creation throws
            // something other than NullPointerException; the init fields are then cleared.
            this.initLatch.countDown();
            this.initContext = null;
            this.initVersionInfo = null;
        }
    }

    /**
     * Returns the raw mode, not getActiveMode, so it can read 2 while fallback signals are the
     * ones in use.
     */
    public final int getMode() {
        return this.mode;
    }
}
