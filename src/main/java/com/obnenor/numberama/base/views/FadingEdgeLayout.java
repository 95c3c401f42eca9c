/*
 * A FrameLayout that fades its children toward chosen edges by masking them with alpha gradients.
 * The constructor reads which edges fade and how far; setters and size or padding changes only set
 * bits in dirtyFlags. dispatchDraw later rebuilds the rectangles and shaders for just those bits,
 * using the current size and padding, then draws the children into an offscreen layer and masks
 * it.
 */
package com.obnenor.numberama.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.obnenor.numberama.R;

public class FadingEdgeLayout extends FrameLayout {
  /**
   * Colors matter only for their alpha: fadeIn goes from transparent to opaque (top and left
   * edges), fadeOut from opaque to transparent (bottom and right).
   */
  public static final int[] fadeInColors = new int[]{0x00000000, 0xFF000000};
  public static final int[] fadeOutColors = new int[]{0xFF000000, 0x00000000};

  /**
   * Optional stop positions for the vertical gradients; null lets LinearGradient spread the two
   * colors evenly across the fade.
   */
  public float[] topFadeStops = null;
  public float[] bottomFadeStops = null;

  public boolean topFadeEnabled, bottomFadeEnabled, leftFadeEnabled, rightFadeEnabled;
  public int topFadeLength, bottomFadeLength, leftFadeLength, rightFadeLength;

  public final Paint topPaint, bottomPaint, leftPaint, rightPaint;
  public final Rect topRect, bottomRect, leftRect, rightRect;

  // Bits 0x01 top, 0x02 bottom, 0x04 left, 0x08 right: gradients that must be rebuilt.
  public int dirtyFlags;

  public FadingEdgeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // 80dp converted to pixels, used for any edge whose length attribute is absent, or for all
    // edges when there are no attributes.
    int defaultFadeLength = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()));
    if (attrs != null) {
      TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FadingEdgeLayout, 0, 0);
      // The integers are indices into the R.styleable.FadingEdgeLayout array; the flags value is a
      // bit set using the same bit per edge as dirtyFlags, so for example 3 enables top and
      // bottom.
      int fadeFlags = ta.getInt(2, 0);
      topFadeEnabled = (fadeFlags & 0x01) == 0x01;
      bottomFadeEnabled = (fadeFlags & 0x02) == 0x02;
      leftFadeEnabled = (fadeFlags & 0x04) == 0x04;
      rightFadeEnabled = (fadeFlags & 0x08) == 0x08;
      topFadeLength = ta.getDimensionPixelSize(6, defaultFadeLength);
      bottomFadeLength = ta.getDimensionPixelSize(3, defaultFadeLength);
      leftFadeLength = ta.getDimensionPixelSize(4, defaultFadeLength);
      rightFadeLength = ta.getDimensionPixelSize(5, defaultFadeLength);

      // -1 marks an unset attribute; stops are used only when both positions are given, otherwise
      // the array stays null.
      float topFadeMin = ta.getFloat(8, -1.0f);
      float topFadeMax = ta.getFloat(7, -1.0f);
      if (topFadeMin != -1.0f && topFadeMax != -1.0f) {
        topFadeStops = new float[] {topFadeMin, topFadeMax};
      }

      float bottomFadeMin = ta.getFloat(1, -1.0f);
      float bottomFadeMax = ta.getFloat(0, -1.0f);
      if (bottomFadeMin != -1.0f && bottomFadeMax != -1.0f) {
        bottomFadeStops = new float[] {bottomFadeMin, bottomFadeMax};
      }

      // Only edges that will actually draw are marked for a gradient build on the first draw.
      if (topFadeEnabled && topFadeLength > 0) {
        dirtyFlags |= 0x01;
      }
      if (leftFadeEnabled && leftFadeLength > 0) {
        dirtyFlags |= 0x04;
      }
      if (bottomFadeEnabled && bottomFadeLength > 0) {
        dirtyFlags |= 0x02;
      }
      if (rightFadeEnabled && rightFadeLength > 0) {
        dirtyFlags |= 0x08;
      }

      ta.recycle();
    } else {
      leftFadeLength = rightFadeLength = topFadeLength = bottomFadeLength = defaultFadeLength;
    }

    // DST_IN keeps existing pixels scaled by the paint's alpha, so a gradient drawn over the
    // children hides them where it is transparent; one mode object is shared by all four paints.
    PorterDuffXfermode xfermodeIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    topPaint.setXfermode(xfermodeIn);
    bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    bottomPaint.setXfermode(xfermodeIn);
    leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    leftPaint.setXfermode(xfermodeIn);
    rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    rightPaint.setXfermode(xfermodeIn);

    topRect = new Rect();
    leftRect = new Rect();
    bottomRect = new Rect();
    rightRect = new Rect();
  }

  /**
   * Sets the top and bottom lengths and zeros the left and right ones, which stops the horizontal
   * fades from drawing because dispatchDraw requires a positive length; only changed values mark
   * their edge dirty, and invalidate also fires for bits already pending.
   */
  public final void setVerticalFadeLengths(int newTopFadeLength, int newBottomFadeLength) {
    if (topFadeLength != newTopFadeLength) {
      topFadeLength = newTopFadeLength;
      dirtyFlags |= 0x01;
    }
    if (leftFadeLength != 0) {
      leftFadeLength = 0;
      dirtyFlags |= 0x04;
    }
    if (bottomFadeLength != newBottomFadeLength) {
      bottomFadeLength = newBottomFadeLength;
      dirtyFlags |= 0x02;
    }
    if (rightFadeLength != 0) {
      rightFadeLength = 0;
      dirtyFlags |= 0x08;
    }

    if (dirtyFlags != 0) {
      invalidate();
    }
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    final int width = getWidth();
    final int height = getHeight();

    final boolean doFullFade = topFadeEnabled || bottomFadeEnabled || leftFadeEnabled || rightFadeEnabled;

    // With nothing to mask or no area, children draw normally and no offscreen layer is allocated;
    // dirty bits stay set until a masked draw.
    if (getVisibility() == View.GONE || width == 0 || height == 0 || !doFullFade) {
      super.dispatchDraw(canvas);
      return;
    }

    if ((dirtyFlags & 0x01) == 0x01) {
      dirtyFlags &= ~0x01;

      int remainingHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      // The fade is clamped to the content height so the rectangle never runs past the bottom
      // padding.
      int fadeLength = Math.min(topFadeLength, remainingHeight);
      int x1 = getPaddingLeft();
      int y1 = getPaddingTop();
      int x2 = getWidth() - getPaddingRight();
      int y2 = y1 + fadeLength;
      topRect.set(x1, y1, x2, y2);

      // A vertical gradient from y1 (transparent) to y2 (opaque) fades the top of the content to
      // nothing.
      LinearGradient lg = new LinearGradient(x1, y1, x1, y2, fadeInColors, topFadeStops, Shader.TileMode.CLAMP);
      topPaint.setShader(lg);
    }
    if ((dirtyFlags & 0x04) == 0x04) {
      dirtyFlags &= ~0x04;

      int remainingWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      int fadeLength = Math.min(leftFadeLength, remainingWidth);
      int x1 = getPaddingLeft();
      int y1 = getPaddingTop();
      int x2 = x1 + fadeLength;
      int y2 = getHeight() - getPaddingBottom();
      leftRect.set(x1, y1, x2, y2);

      LinearGradient lg = new LinearGradient(x1, y1, x2, y1, fadeInColors, null, Shader.TileMode.CLAMP);
      leftPaint.setShader(lg);
    }

    if ((dirtyFlags & 0x02) == 0x02) {
      dirtyFlags &= ~0x02;

      int remainingHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      int fadeLength = Math.min(bottomFadeLength, remainingHeight);
      int x1 = getPaddingLeft();
      // Anchors the rectangle to the bottom of the content area: with height 500, padding top 10,
      // bottom 20 and length 80, remainingHeight is 470, y1 is 10 + 470 - 80 = 400 and y2 is 480,
      // the bottom padding edge.
      int y1 = getPaddingTop() + remainingHeight - fadeLength;
      int x2 = getWidth() - getPaddingRight();
      int y2 = y1 + fadeLength;
      bottomRect.set(x1, y1, x2, y2);

      LinearGradient lg = new LinearGradient(x1, y1, x1, y2, fadeOutColors, bottomFadeStops, Shader.TileMode.CLAMP);
      bottomPaint.setShader(lg);
    }
    if ((dirtyFlags & 0x08) == 0x08) {
      dirtyFlags &= ~0x08;

      int remainingWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      int fadeLength = Math.min(rightFadeLength, remainingWidth);
      int x1 = getPaddingLeft() + remainingWidth - fadeLength;
      int y1 = getPaddingTop();
      int x2 = x1 + fadeLength;
      int y2 = getHeight() - getPaddingBottom();
      rightRect.set(x1, y1, x2, y2);

      LinearGradient lg = new LinearGradient(x1, y1, x2, y1, fadeOutColors, null, Shader.TileMode.CLAMP);
      rightPaint.setShader(lg);
    }

    // Children go into an offscreen layer so DST_IN masks only their pixels, not whatever lies
    // beneath this view; restoreToCount composites the masked result.
    int sc0 = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

    super.dispatchDraw(canvas);

    // The masks are drawn after the children because DST_IN acts on pixels already in the layer;
    // each edge uses the same enabled-and-positive-length test as the constructor.
    if (topFadeEnabled && topFadeLength > 0) {
      canvas.drawRect(topRect, topPaint);
    }
    if (bottomFadeEnabled && bottomFadeLength > 0) {
      canvas.drawRect(bottomRect, bottomPaint);
    }
    if (leftFadeEnabled && leftFadeLength > 0) {
      canvas.drawRect(leftRect, leftPaint);
    }
    if (rightFadeEnabled && rightFadeLength > 0) {
      canvas.drawRect(rightRect, rightPaint);
    }

    canvas.restoreToCount(sc0);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Width changes mark left and right (0x0C), height changes mark top and bottom (0x03).
    if (w != oldw) {
      dirtyFlags |= 0x0C;
    }
    if (h != oldh) {
      dirtyFlags |= 0x03;
    }
  }

  @Override
  public final void setPadding(int left, int top, int right, int bottom) {
    // Compared before super.setPadding so the old padding is still readable; each changed side
    // marks its own edge dirty.
    if (getPaddingLeft() != left) {
      dirtyFlags |= 0x04;
    }
    if (getPaddingTop() != top) {
      dirtyFlags |= 0x01;
    }
    if (getPaddingRight() != right) {
      dirtyFlags |= 0x08;
    }
    if (getPaddingBottom() != bottom) {
      dirtyFlags |= 0x02;
    }

    super.setPadding(left, top, right, bottom);
  }
}
