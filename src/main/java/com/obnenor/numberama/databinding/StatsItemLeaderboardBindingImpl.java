/*
 * Binds a LeaderboardItem to one leaderboard row with a ConstraintLayout root. setItem, called
 * directly or through setVariable with id 1, stores the item, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets 0x2 instead. executeBindings takes and clears the bits under the
 * lock. When either bit is set, it copies each field of the item and hands it to a leaderboard
 * adapter; the name is written as it is and the avatar goes through loadAvatar.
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

public class StatsItemLeaderboardBindingImpl extends StatsItemLeaderboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // container_avatar alone is found by id, into slot 8. The root and seven tagged views fill
        // slots 0 to 7, for the nine slots given to mapBindings.
        sViewsWithIds.put(R.id.container_avatar, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public StatsItemLeaderboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatsItemLeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags used during mapping. containerAvatar was located by id and keeps its
        // tag.
        this.countryImage.setTag(null);
        this.image.setTag(null);
        this.imvCup.setTag(null);
        this.imvLeagueIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order.setTag(null);
        this.tvPointsCount.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any bits already set with 0x2, which still passes the 0x3
                // check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 leave the binding untouched and return false; a value that isn't a
        // LeaderboardItem fails at the cast.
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
        this.mItem = Item;
        // Locked because executeBindings reads and clears mDirtyFlags under the same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step keeps a bit set by a concurrent setItem for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeaderboardItem item = mItem;
        GameLeague itemLeague = null;
        String itemName = null;
        String itemAvatar = null;
        String itemCountry = null;
        boolean itemCurrentUser = false;
        int itemScore = 0;
        int itemOrder = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every local keeps its default, so the name text becomes null,
                // order and score are 0, and currentUser is false.
                if (item != null) {
                    itemLeague = item.league;
                    itemName = item.name;
                    itemAvatar = item.avatar;
                    itemCountry = item.country;
                    itemCurrentUser = item.currentUser;
                    itemScore = item.score;
                    itemOrder = item.order;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            LeaderboardTextBindingAdapter.setCountryImage(this.countryImage, itemCountry);
            LeaderboardImageBindingAdapter.loadAvatar(this.image, itemAvatar);
            LeaderboardImageBindingAdapter.setCupVisibility(this.imvCup, itemOrder);
            LeaderboardImageBindingAdapter.setLeagueIcon(this.imvLeagueIcon, itemLeague);
            // The root layout receives the currentUser flag; containerAvatar does not.
            LeaderboardImageBindingAdapter.setContainerVisibility(this.mboundView0, itemCurrentUser);
            LeaderboardTextBindingAdapter.setOrder(this.order, itemOrder);
            LeaderboardTextBindingAdapter.setPointsCount(this.tvPointsCount, itemScore);
            TextViewBindingAdapter.setText(this.tvUserName, itemName);
        }
    }
    /**
     * Every bit is set at start, so the binding is pending from creation until executeBindings
     * zeroes it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
