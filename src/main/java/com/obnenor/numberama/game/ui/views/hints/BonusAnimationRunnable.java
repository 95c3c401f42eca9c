/*
 * Runnable that captures five numbers, five screen points, a count and a HintListener. On run() it
 * passes them all unchanged, with the stored view, to
 * GameFillBonusAnimationView.startAnimationRelay. This lets the animation start be posted for
 * later, with its arguments fixed when the runnable is created.
 */
package com.obnenor.numberama.game.ui.views.hints;

import android.graphics.Point;

public final class BonusAnimationRunnable implements Runnable {
    public final GameFillBonusAnimationView view;
    /**
     * The numbers are boxed Integers, so any slot may hold null and is passed on as null.
     */
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final Integer thirdNumber;
    public final Integer fourthNumber;
    public final Integer fifthNumber;
    /**
     * Point objects are mutable and stored by reference, so changing one before run() changes what
     * the animation receives.
     */
    public final Point firstPoint;
    public final Point secondPoint;
    public final Point thirdPoint;
    public final Point fourthPoint;
    public final Point fifthPoint;
    public final int count;
    public final HintListener callback;

    public BonusAnimationRunnable(GameFillBonusAnimationView view, Integer firstNumber, Integer secondNumber, Integer thirdNumber, Integer fourthNumber, Integer fifthNumber, Point firstPoint, Point secondPoint, Point thirdPoint, Point fourthPoint, Point fifthPoint, int count, HintListener callback) {
        this.view = view;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
        this.fifthNumber = fifthNumber;
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.thirdPoint = thirdPoint;
        this.fourthPoint = fourthPoint;
        this.fifthPoint = fifthPoint;
        this.count = count;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameFillBonusAnimationView.startAnimationRelay(this.view, this.firstNumber, this.secondNumber, this.thirdNumber, this.fourthNumber, this.fifthNumber, this.firstPoint, this.secondPoint, this.thirdPoint, this.fourthPoint, this.fifthPoint, this.count, this.callback);
    }
}
