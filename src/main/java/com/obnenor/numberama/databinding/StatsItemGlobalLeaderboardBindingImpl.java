/*
 * Binds a GlobalLeaderboardItem to one leaderboard row whose root is a ConstraintLayout. setItem,
 * reached directly or through setVariable with id 1, stores the item, sets dirty bit 0x1 and
 * requests a rebind. Later, executeBindings takes the bits under the lock, reads the item's fields
 * and passes them to the leaderboard binding adapters. A rebind writes every view, because 0x1
 * from setItem and 0x2 from invalidateAll both pass the same 0x3 test. The user name comes either
 * from the item or from a string resource, and two local dirty bits track which one.
 */
package com.obnenor.numberama.databinding;

import app.stats.GlobalLeaderboardItem;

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

public class StatsItemGlobalLeaderboardBindingImpl extends StatsItemGlobalLeaderboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only container_avatar is found by id, into slot 8; slots 0 to 7 hold the root and the
        // tagged views, which gives the nine slots passed to mapBindings.
        sViewsWithIds.put(R.id.container_avatar, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public StatsItemGlobalLeaderboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatsItemGlobalLeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings matched on. containerAvatar was found by id, so its tag
        // is left as is.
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
                // Assigns rather than ORs, so earlier bits are replaced by 0x2, which
                // executeBindings still treats as dirty.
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
        if (1 == variableId) {
            setItem((GlobalLeaderboardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable GlobalLeaderboardItem Item) {
        this.mItem = Item;
        // The write is locked because executeBindings reads and clears mDirtyFlags under the same
        // monitor.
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
        // Copying and zeroing in one locked step means a setItem that runs during this pass sets a
        // fresh bit and triggers its own rebind, so its change isn't lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalLeaderboardItem item = mItem;
        boolean itemCurrentUser = false;
        GameLeague itemLeague = null;
        String itemCountry = null;
        int itemOrder = 0;
        String itemAvatar = null;
        int itemScore = 0;
        boolean itemNameMissing = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the defaults: null strings and league, zero order and score,
                // and false flags. The adapters receive those values and the name text ends up
                // null.
                if (item != null) {
                    itemLeague = item.league;
                    itemCountry = item.country;
                    itemAvatar = item.avatar;
                    // placeholder name only when the item has neither an id nor a name
                    itemNameMissing = (item.userId == null || item.userId.length() == 0)
                            && (item.name == null || item.name.length() == 0);
                    itemCurrentUser = item.currentUser;
                    itemScore = item.score;
                    itemOrder = item.order;
                }
            // Example: with userId null and name empty, 0x8 is set and the text comes from the
            // resource. With a userId present and name null, 0x4 is set, so itemName is read and
            // null text is shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNameMissing) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        String itemName = null;
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    itemName = item.name;
                }
        }
        String userNameText = null;
        if ((dirtyFlags & 0x3L) != 0) {
                // The string is fetched through the text view's own Resources, so it follows that
                // view's configuration.
                userNameText = itemNameMissing ? tvUserName.getResources().getString(2131952271) : itemName;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            LeaderboardTextBindingAdapter.setCountryImage(this.countryImage, itemCountry);
            LeaderboardImageBindingAdapter.loadAvatarFromUrl(this.image, itemAvatar);
            LeaderboardImageBindingAdapter.setCupVisibility(this.imvCup, itemOrder);
            LeaderboardImageBindingAdapter.setLeagueIcon(this.imvLeagueIcon, itemLeague);
            // The root ConstraintLayout receives the currentUser flag; containerAvatar does not.
            LeaderboardImageBindingAdapter.setContainerVisibility(this.mboundView0, itemCurrentUser);
            LeaderboardTextBindingAdapter.setOrder(this.order, itemOrder);
            LeaderboardTextBindingAdapter.setPointsCount(this.tvPointsCount, itemScore);
            TextViewBindingAdapter.setText(this.tvUserName, userNameText);
        }
    }
    /**
     * Starts with every bit set, so the binding is pending from creation; only executeBindings
     * brings it to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): user name taken from the item
        flag 3 (0x8L): placeholder user name
    flag mapping end*/
}
