/*
 * Navigation bar item that supplies its own margin dimension and layout resource to the Material
 * base class, and keeps its height from shrinking when the height constraint is unspecified.
 */
package ui.navigation;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.RestrictTo;

import com.google.android.material.navigation.NavigationBarItemView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NavigationItemView extends NavigationBarItemView {
    public NavigationItemView(Context context) {
        super(context);
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    @DimenRes
    public final int getItemDefaultMarginResId() {
        // This and getItemLayoutResId return compile-time resource IDs, which the annotations type
        // as a dimension and a layout, so they must match the app's generated resources.
        return 2131166499;
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    @LayoutRes
    public final int getItemLayoutResId() {
        return 2131558885;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified height, take at least the height the parent offers
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            // Mode 0 is MeasureSpec.UNSPECIFIED. A measured height of 40 with a spec size of 56
            // gives 56; a measured 72 stays 72.
            int iMax = Math.max(getMeasuredHeight(), View.MeasureSpec.getSize(heightMeasureSpec));
            int measuredWidthAndState = getMeasuredWidthAndState();
            // Width and its state bits from the base measurement are kept unchanged.
            setMeasuredDimension(measuredWidthAndState, iMax);
        }
    }
}
