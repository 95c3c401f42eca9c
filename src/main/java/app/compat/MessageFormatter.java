/*
 * Holds several callback roles behind an int kind; the largest, e, turns on crash handling when
 * its flag is true. e installs a process-wide uncaught-exception handler under a lock. When the
 * CrashShield feature check passes, it loads stored instrument reports, posts each valid one as a
 * graph request in a single batch, and enables the shield. Other overrides read a boolean rating
 * with type tag 3 from a Bundle, create a transport component, and look up an optional FLAC
 * extractor constructor by reflection.
 */
package app.compat;

import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.mobile.ads.impl.ib1;
import com.yandex.mobile.ads.impl.je0;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsListener;
import components.ComponentContainer;
import components.ComponentFactory;
import crash.CrashHandler;
import extractors.Extractor;
import extractors.ExtractorsFactory;
import instrument.ExceptionAnalyzer;
import instrument.InstrumentData;
import instrument.InstrumentFiles;
import instrument.ReportCallback;
import instrument.ReportFileFilter;
import mediautil.Assertions;
import mediautil.ListenerSet;
import sdk.RequestBatch;
import sdk.RequestBatchTask;
import sdk.SdkContext;
import sdk.SdkSettings;
import shield.CrashShieldHandler;
import threadcheck.ThreadCheckHandler;
import validation.Validator;

public final class MessageFormatter implements
        ComponentFactory,
        com.google.android.exoplayer2.f_2.a_2,
        ListenerSet.Event,
        Validator,
        je0.a_2,
        ExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        com.facebook.internal.k_2.a_2 {

    public final int kind;

    public MessageFormatter(int kind) {
        this.kind = kind;
    }

    public MessageFormatter(AnalyticsListener.EventTime eventTime, Exception error) {
        // eventTime and error are not stored; kind is set to 5.
        kind = 5;
    }

    @Override
    public boolean isValid(Object o) {
        // Both branches make the same test, so for every kind any non-negative boxed Long passes.
        return switch (kind) {
            case 0 -> (long) o >= 0;
            default -> (long) o >= 0;
        };
    }

    @Override
    public void e(boolean enabled) {
        // A false argument does nothing; nothing is turned off.
        if (enabled) {
            // Holding CrashHandler.lock makes the check and install below atomic, so two
            // concurrent calls cannot both install a handler.
            synchronized (CrashHandler.lock) {
                // Pending reports are sent whenever reporting is on, even when a handler is
                // already installed.
                if (SdkSettings.isReportingEnabled()) CrashHandler.Reports.send();
                if (CrashHandler.instance != null) {
                    Log.w("n4.b", "Already enabled!");
                } else {
                    // The current default handler is read before the new one is set, and it is
                    // handed to the new handler's constructor.
                    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    CrashHandler.instance = new CrashHandler(previousHandler);
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
                }
            }
            // The shield steps depend only on this feature check, not on whether a handler was
            // just installed.
            if (com.facebook.internal.k_2.b(com.facebook.internal.k_2.b_2.CrashShield)) {
                ExceptionAnalyzer.enabled = true;
                if (SdkSettings.isReportingEnabled() && !com.facebook.internal.I_2.y()) {
                    File[] filesToSend;
                    File dir = InstrumentFiles.getReportDir();
                    // A missing directory and a failed listFiles, which returns null, both become
                    // an empty array, so the loop runs zero times.
                    if (dir == null) {
                        filesToSend = new File[0];
                    } else {
                        filesToSend = dir.listFiles(new ReportFileFilter());
                        if (filesToSend == null) {
                            filesToSend = new File[0];
                        }
                    }
                    ArrayList<GraphRequest> requests = new ArrayList<>();
                    for (File file : filesToSend) {
                        InstrumentData report = InstrumentData.Loader.load(file);
                        // Reports that fail isValid are skipped and never become requests.
                        if (report.isValid()) {
                            JSONObject params = new JSONObject();
                            // A JSONException from put skips just that report; the remaining files
                            // are still processed.
                            try {
                                // Each request posts the report's string form under the
                                // "crash_shield" key to the app's instruments path.
                                params.put("crash_shield", report.toString());
                                GraphRequest request = GraphRequest.c.h(
                                        null,
                                        String.format("%s/instruments", SdkContext.getAppId()),
                                        params,
                                        new ReportCallback(report)
                                );
                                requests.add(request);
                            } catch (JSONException ignored) { }
                        }
                    }
                    // With no valid reports nothing is sent, so no empty batch is ever created.
                    if (!requests.isEmpty()) {
                        RequestBatch requestBatch = new RequestBatch(requests);
                        com.facebook.internal.J_2.c(requestBatch);
                        // The batch runs on the SDK executor, so e returns before the requests
                        // finish.
                        new RequestBatchTask(requestBatch).executeOnExecutor(SdkContext.getExecutor(), new Void[0]);
                    }
                }
                // Set whenever the feature check passed, even when reporting was off or no reports
                // were found.
                CrashShieldHandler.enabled = true;
            }
            if (com.facebook.internal.k_2.b(com.facebook.internal.k_2.b_2.ThreadCheck)) {
                int threadCheckState = ThreadCheckHandler.state;
            }
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // Bundles whose type tag is not 3, including a missing one read as -1, are rejected.
        Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.z_2.b, -1) == 3);
        // The first boolean says whether a value was stored. Only then is the second read, so an
        // unrated bundle yields the no-arg form.
        return bundle.getBoolean(com.google.android.exoplayer2.E_2.f, false)
                ? new com.google.android.exoplayer2.E_2(bundle.getBoolean(com.google.android.exoplayer2.E_2.g, false))
                : new com.google.android.exoplayer2.E_2();
    }

    @Override
    public Object create(ComponentContainer container) {
        return TransportRegistrar.c(container);
    }

    @Override
    public Object a(String s) {
        return ib1.d(s);
    }

    @Override
    public Constructor<? extends Extractor> getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // If the FLAC class is absent, Class.forName throws ClassNotFoundException to the caller
        // instead of returning null.
        Class<?> aClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
        Method isAvailable = aClass.getMethod("isAvailable");
        // Boolean.TRUE.equals treats a null result like false, and in both cases null is returned.
        if (Boolean.TRUE.equals(isAvailable.invoke(null))) {
            // asSubclass throws ClassCastException if the loaded class is not an Extractor, and a
            // constructor taking a single int is required.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(Extractor.class)
                    .getConstructor(int.class);
        }
        return null;
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    public static String concatThree(String first, String second, String third) {
        // concatThree("a", "b", "c") gives "abc"; a null first argument makes the StringBuilder
        // constructor throw NullPointerException.
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static StringBuilder reportAndStartBuilder(String tag, Throwable throwable) {
        // The throwable is reported before the builder is made, so the report happens even if the
        // caller ignores the result.
        com.ironsource.o9_2.d().a(throwable);
        return new StringBuilder(tag);
    }

    public static HashMap singletonMap(String key, String value) {
        // A mutable HashMap is returned, so callers may add further entries.
        HashMap typed = new HashMap<>();
        typed.put(key, value);
        return typed;
    }
}
