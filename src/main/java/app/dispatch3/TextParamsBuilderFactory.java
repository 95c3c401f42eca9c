/*
 * Creates a new PrecomputedText.Params.Builder seeded with the given paint on each call; no
 * builder is shared between calls.
 */
package app.dispatch3;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextParamsBuilderFactory {

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

}
