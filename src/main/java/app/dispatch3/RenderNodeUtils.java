package app.dispatch3;

import android.graphics.RenderNode;

/**
 * Sets the alpha of a RenderNode.
 */
public final class RenderNodeUtils {
    /**
     * The alpha is passed through unchanged, with no clamping or range check at this level.
     */
    public static void applyAlpha(RenderNode node, float alpha) {
        node.setAlpha(alpha);
    }
}
