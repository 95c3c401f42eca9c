/*
 * Implements two callbacks, and the meaning of the two stored objects depends on which one runs.
 * As a purchases listener, it treats them as owner and callback and forwards the result to Y9_2.b.
 * As a factory, it treats them as track constraints and an int array indexed by group. create()
 * first finds the smallest pixel area among formats that are large enough for the viewport. It
 * then builds one TrackCandidate per format, marking which ones are selectable, and returns the
 * built list.
 */
package app.dispatch3;

import android.graphics.Point;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.common.collect.m_2;
import com.inmobi.media.Y9_2;

import functions.Function1;

import java.util.List;

import media.FormatGroup;
import selection.TrackChooser;
import util.Numbers;

/**
 * Serves either as a purchases query listener or as a factory of track candidates,
 * depending on what the two stored objects are.
 */
public final class TrackSelectionListener implements PurchasesResponseListener, TrackChooser.CategoryGroup.Factory {
    public final Object parameters;
    public final Object rates;

    public TrackSelectionListener(Object parameters, Object rates) {
        this.parameters = parameters;
        this.rates = rates;
    }

    @Override
    public m_2 create(int groupIndex, FormatGroup trackGroups, int[] supports) {
        // rates must have an entry at groupIndex, or this throws ArrayIndexOutOfBoundsException.
        int rate = ((int[]) rates)[groupIndex];
        TrackChooser.Constraints constraints = (TrackChooser.Constraints) parameters;
        int limitA = constraints.viewportWidth;
        int limitB;
        int minArea;
        // Smallest pixel count among formats that still cover at least 98% of the viewport.
        if (limitA != Integer.MAX_VALUE && (limitB = constraints.viewportHeight) != Integer.MAX_VALUE) {
            minArea = Integer.MAX_VALUE;
            for (int t = 0; t < trackGroups.length; t++) {
                com.google.android.exoplayer2.n_2 format = trackGroups.formats[t];
                int formatW = format.r;
                if (formatW > 0) {
                    int formatH = format.s;
                    if (formatH > 0) {
                        int heightBound;
                        int widthBound;
                        // When orientation may change and the format's shape (landscape or
                        // portrait) differs from the viewport's, the width and height bounds are
                        // swapped. Example: viewport 1920x1080 with format 720x1280 gives
                        // widthBound 1080 and heightBound 1920.
                        if (constraints.viewportOrientationMayChange && (formatW > formatH ? 1 : 0) != (limitA > limitB ? 1 : 0)) {
                            heightBound = limitA;
                            widthBound = limitB;
                        } else {
                            widthBound = limitA;
                            heightBound = limitB;
                        }
                        // Comparing these two products shows which side reaches its bound first
                        // when the format is scaled to fit; the other side is scaled with
                        // ceilDivide. Continuing the example: 720*1920 = 1382400 is at least
                        // 1280*1080 = 1382400, so fit is (1080, ceil(1382400/720) = 1920).
                        int crossA = formatW * heightBound;
                        int crossB = formatH * widthBound;
                        Point fit;
                        if (crossA >= crossB) {
                            fit = new Point(widthBound, Numbers.ceilDivide(crossB, formatW));
                        } else {
                            fit = new Point(Numbers.ceilDivide(crossA, formatH), heightBound);
                        }
                        int area = formatW * formatH;
                        // A format counts only if both of its sides are at least 98% of the fitted
                        // size, truncated to int, and the smallest such area wins. In the example,
                        // 720 is less than 1058, so that format is not counted.
                        if (formatW >= ((int) (((float) fit.x) * 0.98f)) && formatH >= ((int) (((float) fit.y) * 0.98f)) && area < minArea) {
                            minArea = area;
                        }
                    }
                }
            }
        } else {
            // With either viewport side unbounded, no area limit is computed, and every format is
            // later marked selectable.
            minArea = Integer.MAX_VALUE;
        }
        com.google.common.collect.e.b_2 factory = com.google.common.collect.e.c;
        com.google.common.collect.e.a_2 builder = new com.google.common.collect.e.a_2<>();
        for (int t = 0; t < trackGroups.length; t++) {
            int bitrate = trackGroups.formats[t].b();
            // The value from b() is compared against minArea, a pixel count. A format is
            // selectable when no limit was found, or when b() is not -1 and is at most minArea.
            boolean selectable = minArea == Integer.MAX_VALUE || bitrate != -1 && bitrate <= minArea;
            // supports must have at least trackGroups.length entries. Each candidate gets its own
            // support value and the group's shared rate.
            builder.c(new TrackChooser.TrackCandidate(groupIndex, trackGroups, t, constraints, supports[t], rate, selectable));
        }
        return builder.i();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        // In this role, parameters must be the owner and rates the callback; the casts fail if the
        // object was built for create().
        Y9_2.b((Y9_2) parameters, (Function1) rates, result, list);
    }
}
