/*
 * Binds one LeaderboardItem to the views of a leaderboard row in this layout variant. The
 * constructor collects the row's views into a nine-slot array, clears their tags and calls
 * invalidateAll, which queues the first bind. setItem stores the item and queues another bind.
 * executeBindings takes the pending dirty flags under the object lock, reads every field of the
 * item and pushes the values through the leaderboard binding adapters. mDirtyFlags is the state
 * shared by all of these methods, and every read or write of it happens inside synchronized(this).
 */
package com.obnenor.numberama.databinding;

import app.stats.LeaderboardItem;

import app.ui.bindings.LeaderboardImageBindingAdapter;
import app.ui.bindings.LeaderboardTextBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnenor.numberama.R;
import com.obnenor.numberama.league.GameLeague;

import de.hdodenhof.circleimageview.CircleImageView;

public class StatsItemLeaderboardBindingSw600dpImpl extends StatsItemLeaderboardBinding  {

    /**
     * No included layouts are bound through this class, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // container_avatar has an id but no binding expression, so it is mapped by id into slot 8.
        // The root takes slot 0 and the seven bound views take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_avatar, 8);
    }
    /**
     * Root of the row; it is kept so executeBindings can apply the "is me" highlight to the whole
     * row.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public StatsItemLeaderboardBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must match the highest slot index plus one; a smaller count would leave
        // container_avatar out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatsItemLeaderboardBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes which array slot feeds which superclass field; reordering them would
        // hand views of the wrong type to the wrong field. The 0 is the number of observed local
        // fields, which agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[3]
            , (CircleImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // mapBindings finds the bound views by the tags data binding writes into the layout, and
        // once each view is held in a field those tags are cleared.
        this.countryImage.setTag(null);
        this.image.setTag(null);
        this.imvCup.setTag(null);
        this.imvLeagueIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order.setTag(null);
        this.tvPointsCount.setTag(null);
        this.tvUserName.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Without this call the row would show the layout's placeholder values until an item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment overwrites a pending 0x1 flag, but nothing is lost:
                // executeBindings tests both bits together with the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value that exists
            // only until the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is cast without a check, so a value that is not a
        // LeaderboardItem throws ClassCastException. Any other id returns false.
        if (1 == variableId) {
            setItem((LeaderboardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LeaderboardItem Item) {
        // The item is stored before its flag is raised, so the bind that the flag triggers reads
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setItem that arrives during binding
        // then raises a fresh flag and schedules another pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameLeague mItemLeague = null;
        String mItemName = null;
        String mItemAvatar = null;
        String mItemCountry = null;
        int mItemPlace = 0;
        boolean mItemIsMe = false;
        int mItemPoints = 0;
        LeaderboardItem item = mItem;

        // Mask 0x3 covers both an item change (0x1) and a full invalidation (0x2). For example,
        // after setItem the flags are 0x1, 0x1 & 0x3 = 1, and every field is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item the defaults stay in place (null strings, place and points 0,
                // isMe false), and the adapters below still run with those values.
                if (item != null) {
                    // read item.league
                    mItemLeague = item.league;
                    // read item.name
                    mItemName = item.name;
                    // read item.avatar
                    mItemAvatar = item.avatar;
                    // read item.country
                    mItemCountry = item.country;
                    // read item.isMe
                    mItemIsMe = item.isMe;
                    // read item.points
                    mItemPoints = item.points;
                    // read item.place
                    mItemPlace = item.place;
                }
        }
        // There are no per-field flags, so all eight views are rebound whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            LeaderboardTextBindingAdapter.setCountryImage(this.countryImage, mItemCountry);
            LeaderboardImageBindingAdapter.setImage(this.image, mItemAvatar);
            // The same place value drives both the cup image here and the order text below.
            LeaderboardImageBindingAdapter.setCup(this.imvCup, mItemPlace);
            LeaderboardImageBindingAdapter.setLeagueIcon(this.imvLeagueIcon, mItemLeague);
            LeaderboardImageBindingAdapter.setHighlighted(this.mboundView0, mItemIsMe);
            LeaderboardTextBindingAdapter.setOrder(this.order, mItemPlace);
            LeaderboardTextBindingAdapter.setPointsCount(this.tvPointsCount, mItemPoints);
            TextViewBindingAdapter.setText(this.tvUserName, mItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
