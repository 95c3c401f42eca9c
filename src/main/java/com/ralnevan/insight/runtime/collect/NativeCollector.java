/*
 * Handles the NATIVE crash type on top of CrashCollector. It reports itself as unsupported, takes
 * its collector type from NativeCrashCollector, and builds the report header over numbered stages.
 */
package com.ralnevan.insight.runtime.collect;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ReportDecorator;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.Report;
import com.ralnevan.insight.nativecrash.NativeCrashCollector;

final class NativeCollector extends CrashCollector {
    public NativeCollector(Context context, ApmConfig config, CrashStorage storage) {
        super(CrashType.NATIVE, context, config, storage);
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final int getCollectorType() {
        return NativeCrashCollector.getCollectorType();
    }

    @Override
    public final Report onStage(int stage, Report report) {
        // Each stage works on the report the parent stage returns. Stage 0 attaches a header with
        // its basic fields, stage 1 fills the extra and detail fields of that header, and stage 2
        // prepares it. Any other stage number leaves the report as the parent returned it.
        report = super.onStage(stage, report);
        switch (stage) {
            case 0:
                Header header = Header.of(context);
                header.fillBasic();
                report.putHeader(header);
                ReportDecorator.decorate(report, header, options);
                break;
            case 1:
                header = report.getHeader();
                header.fillExtra();
                header.fillDetail();
                break;
            case 2:
                Header.prepare(report.getHeader());
                break;
        }
        return report;
    }

}
