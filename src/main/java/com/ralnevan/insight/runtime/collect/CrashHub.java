/*
 * Acts as a process-wide hub for crash reports. getInstance lazily builds one hub from the context
 * held by NpthGlobals, and the hub creates a config and a storage once and passes them to every
 * collector it makes. A collector is created on the first request for its CrashType and cached in
 * a map, which is accessed only inside the synchronized getCollector. collectEvent either starts a
 * fresh report from options or passes an existing report through that type's collector.
 * buildReport merges several reports and extra JSON into one report with a fully filled header.
 */
package com.ralnevan.insight.runtime.collect;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmLogger;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.NpthGlobals;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.Report;
import com.ralnevan.insight.runtime.ExceptionReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CrashHub {
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashHub instance;
    private Context context;
    private ApmConfig config;
    private CrashStorage storage;
    private Map<CrashType, CrashCollector> collectors = new HashMap<>();

    /**
     * A failure while creating config or storage is logged and reported, not thrown, so the hub is
     * still built and those fields may stay null; collectors then receive them as they are.
     */
    private CrashHub(@NonNull Context context) {
        this.context = context;
        try {
            this.config = ApmConfig.create();
            this.storage = new CrashStorage(this.context);
        } catch (Throwable throwable) {
            ApmLogger.logError();
            ExceptionReporter.report(throwable, "NPTH_CATCH");
        }
    }

    /**
     * NpthGlobals must hold a context before the first call. Otherwise IllegalArgumentException is
     * thrown and nothing is stored, so a later call tries again.
     */
    public static CrashHub getInstance() {
        if (instance == null) {
            Context context = NpthGlobals.getContext();
            if (context != null) {
                instance = new CrashHub(context);
            } else {
                throw new IllegalArgumentException("NpthBus not init");
            }
        }
        return instance;
    }

    @Nullable
    private synchronized CrashCollector getCollector(CrashType type) {
        CrashCollector collector = collectors.get(type);
        if (collector != null) return collector;
        // A type with no case leaves collector null; nothing is cached for it, so every call for
        // that type returns null again.
        switch (type) {
            case JAVA:
                collector = new JavaCollector(context, config, storage);
                break;
            case ANR:
                collector = new AnrCollector(context, config, storage);
                break;
            case LAUNCH:
                collector = new LaunchCollector(context, config, storage);
                break;
            case NATIVE:
                collector = new NativeCollector(context, config, storage);
                break;
            case CUSTOM_JAVA:
                collector = new CustomJavaCollector(context, config, storage);
                break;
            case ENSURE:
                collector = new EnsureCollector(context, config, storage);
                break;
            case BLOCK:
                collector = new BlockCollector(context, config, storage);
                break;
            case DART:
                collector = new DartCollector(context, config, storage);
                break;
        }
        if (collector != null) collectors.put(type, collector);
        return collector;
    }

    /**
     * Returns null for a null type or when no collector exists; otherwise the collector starts
     * from a null report, with the given options and true.
     */
    public final Report collectEvent(CrashType type,
                                     @Nullable CrashCollector.CollectOptions options) {
        if (type == null) return null;
        CrashCollector collector = getCollector(type);
        if (collector != null) {
            return collector.collect(null, options, true);
        }
        return null;
    }

    /**
     * Works like the method above but on an existing report. For a null type or a missing
     * collector the input report is returned unchanged; otherwise the collector processes it with
     * no options and false.
     */
    public final Report collectEvent(CrashType type,
                                     final Report report) {
        if (type == null) return report;
        CrashCollector collector = getCollector(type);
        if (collector != null) {
            return collector.collect(report, null, false);
        }
        return report;
    }

    /**
     * reportList must be non-null, and an empty list gives null. With two reports, data becomes a
     * two-element array of their toJson results, and jsonArray is stored under all_data exactly as
     * passed.
     */
    public final Report buildReport(List<Report> reportList,
                                    JSONArray jsonArray) {
        if (reportList.isEmpty()) return null;
        Report report = new Report();
        JSONArray arrayData = new JSONArray();
        for (Report r : reportList) {
            arrayData.put(r.toJson());
        }
        report.put("data", arrayData);
        report.put("all_data", jsonArray);
        // The header is finished in a fixed order before it is attached: prepare, then the basic,
        // extra and detail fields, then finish.
        Header header = Header.of(context);
        Header.prepare(header);
        header.fillBasic();
        header.fillExtra();
        header.fillDetail();
        Header.finish(header);
        report.putHeader(header);
        return report;
    }
}
