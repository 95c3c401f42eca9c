/*
 * Maps data binding layouts and view tags to the generated binding classes for twelve list-item
 * layouts. getLayoutId turns a root-view tag such as layout/shop_item_sub_0 into a layout resource
 * id. getDataBinder converts a resource id to a local id from 1 to 12 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the view tag to pick the binding class, with sw600dp
 * variants for the two leaderboard layouts. convertBrIdToString names binding variable ids, and
 * collectDependencies adds the library base adapters mapper.
 */
package com.obnenor.numberama;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.databinding.AchievementsItemViewBindingImpl;
import com.obnenor.numberama.databinding.AchievementsItemViewTleBindingImpl;
import com.obnenor.numberama.databinding.ShopItemFakeBindingImpl;
import com.obnenor.numberama.databinding.ShopItemFreeBonusLargeBindingImpl;
import com.obnenor.numberama.databinding.ShopItemFreeBonusSmallBindingImpl;
import com.obnenor.numberama.databinding.ShopItemInappBindingImpl;
import com.obnenor.numberama.databinding.ShopItemRewardedBindingImpl;
import com.obnenor.numberama.databinding.ShopItemSubBindingImpl;
import com.obnenor.numberama.databinding.ShopItemTitleBindingImpl;
import com.obnenor.numberama.databinding.StatsItemDotsLeaderboardBindingImpl;
import com.obnenor.numberama.databinding.StatsItemGlobalLeaderboardBindingImpl;
import com.obnenor.numberama.databinding.StatsItemGlobalLeaderboardBindingSw600dpImpl;
import com.obnenor.numberama.databinding.StatsItemLeaderboardBindingImpl;
import com.obnenor.numberama.databinding.StatsItemLeaderboardBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids 1 to 12 that getDataBinder switches on; each one equals the value the static block
     * stores for the layout of the same name.
     */
    private static final int LAYOUT_ACHIEVEMENTSITEMVIEW = 1;
    private static final int LAYOUT_ACHIEVEMENTSITEMVIEWTLE = 2;
    private static final int LAYOUT_SHOPITEMFAKE = 3;
    private static final int LAYOUT_SHOPITEMFREEBONUSLARGE = 4;
    private static final int LAYOUT_SHOPITEMFREEBONUSSMALL = 5;
    private static final int LAYOUT_SHOPITEMINAPP = 6;
    private static final int LAYOUT_SHOPITEMREWARDED = 7;
    private static final int LAYOUT_SHOPITEMSUB = 8;
    private static final int LAYOUT_SHOPITEMTITLE = 9;
    private static final int LAYOUT_STATSITEMDOTSLEADERBOARD = 10;
    private static final int LAYOUT_STATSITEMGLOBALLEADERBOARD = 11;
    private static final int LAYOUT_STATSITEMLEADERBOARD = 12;
    /**
     * Maps a layout resource id to a local id. SparseIntArray.get returns 0 for an unknown key,
     * which getDataBinder treats as a layout this mapper does not handle. The capacity is 12
     * because each sw600dp variant shares its resource id with the default layout.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    /**
     * A nested holder, so the id-to-name table is built by class initialisation when
     * convertBrIdToString first uses it.
     */
    public static final class BrIdStrings {
        public static final SparseArray<String> brIds = new SparseArray<>(2);

        static {
            // Id 0 is _all and 1 is item, the only variable name in this table, so any other id
            // yields null from SparseArray.get.
            brIds.put(0, "_all");
            brIds.put(1, "item");
        }
    }

    public static final class LayoutIdMap {
        /**
         * Maps a tag string to a layout resource id. There are 14 entries because
         * stats_item_global_leaderboard and stats_item_leaderboard each have a layout tag and a
         * layout-sw600dp tag, and both tags map to the same resource id.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(14);

        static {
            layoutIds.put("layout/achievements_item_view_0", Integer.valueOf(R.layout.achievements_item_view));
            layoutIds.put("layout/achievements_item_view_tle_0", Integer.valueOf(R.layout.achievements_item_view_tle));
            layoutIds.put("layout/shop_item_fake_0", Integer.valueOf(R.layout.shop_item_fake));
            layoutIds.put("layout/shop_item_free_bonus_large_0", Integer.valueOf(R.layout.shop_item_free_bonus_large));
            layoutIds.put("layout/shop_item_free_bonus_small_0", Integer.valueOf(R.layout.shop_item_free_bonus_small));
            layoutIds.put("layout/shop_item_inapp_0", Integer.valueOf(R.layout.shop_item_inapp));
            layoutIds.put("layout/shop_item_rewarded_0", Integer.valueOf(R.layout.shop_item_rewarded));
            layoutIds.put("layout/shop_item_sub_0", Integer.valueOf(R.layout.shop_item_sub));
            layoutIds.put("layout/shop_item_title_0", Integer.valueOf(R.layout.shop_item_title));
            layoutIds.put("layout/stats_item_dots_leaderboard_0", Integer.valueOf(R.layout.stats_item_dots_leaderboard));
            // Both tag forms give the same resource id here, and getDataBinder later tells them
            // apart by the tag to choose the sw600dp binding class.
            layoutIds.put("layout-sw600dp/stats_item_global_leaderboard_0", Integer.valueOf(R.layout.stats_item_global_leaderboard));
            layoutIds.put("layout/stats_item_global_leaderboard_0", Integer.valueOf(R.layout.stats_item_global_leaderboard));
            layoutIds.put("layout-sw600dp/stats_item_leaderboard_0", Integer.valueOf(R.layout.stats_item_leaderboard));
            layoutIds.put("layout/stats_item_leaderboard_0", Integer.valueOf(R.layout.stats_item_leaderboard));
        }
    }

    static {
        // Each layout resource that LayoutIdMap names must also be added here, or getDataBinder
        // returns null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievements_item_view, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievements_item_view_tle, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_fake, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_free_bonus_large, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_free_bonus_small, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_inapp, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_rewarded, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_sub, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item_title, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_item_dots_leaderboard, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_item_global_leaderboard, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_item_leaderboard, 12);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Example: 1 gives item, and an id not in the table, such as 5, gives null.
        return BrIdStrings.brIds.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same no-match result as an unknown tag such as layout/other_0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id looks up as 0, so this method returns null instead of throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout needs a tag on its root view, because the tag selects the binding class;
        // an untagged view throws rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        StringBuilder stringBuilder;
        // Each case accepts only its exact tag strings and otherwise throws
        // IllegalArgumentException naming the layout and the tag it received. For example, local
        // id 8 with the tag layout/shop_item_title_0 throws with the message for shop_item_sub.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/achievements_item_view_0".equals(tag)) {
                    return new AchievementsItemViewBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for achievements_item_view is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 2:
                if ("layout/achievements_item_view_tle_0".equals(tag)) {
                    return new AchievementsItemViewTleBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for achievements_item_view_tle is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 3:
                if ("layout/shop_item_fake_0".equals(tag)) {
                    return new ShopItemFakeBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_fake is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 4:
                if ("layout/shop_item_free_bonus_large_0".equals(tag)) {
                    return new ShopItemFreeBonusLargeBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_free_bonus_large is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 5:
                if ("layout/shop_item_free_bonus_small_0".equals(tag)) {
                    return new ShopItemFreeBonusSmallBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_free_bonus_small is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 6:
                if ("layout/shop_item_inapp_0".equals(tag)) {
                    return new ShopItemInappBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_inapp is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 7:
                if ("layout/shop_item_rewarded_0".equals(tag)) {
                    return new ShopItemRewardedBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_rewarded is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 8:
                if ("layout/shop_item_sub_0".equals(tag)) {
                    return new ShopItemSubBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_sub is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 9:
                if ("layout/shop_item_title_0".equals(tag)) {
                    return new ShopItemTitleBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for shop_item_title is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 10:
                if ("layout/stats_item_dots_leaderboard_0".equals(tag)) {
                    return new StatsItemDotsLeaderboardBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for stats_item_dots_leaderboard is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 11:
                // The sw600dp tag is checked first and the plain layout tag second; if neither
                // matches, as with layout-land/stats_item_global_leaderboard_0, the case throws.
                if ("layout-sw600dp/stats_item_global_leaderboard_0".equals(tag)) {
                    return new StatsItemGlobalLeaderboardBindingSw600dpImpl(component, view);
                }
                if ("layout/stats_item_global_leaderboard_0".equals(tag)) {
                    return new StatsItemGlobalLeaderboardBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for stats_item_global_leaderboard is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            case 12:
                // Uses the same two-variant choice as case 11: the layout-sw600dp tag gives the
                // Sw600dp binding, and the plain layout tag gives the default one.
                if ("layout-sw600dp/stats_item_leaderboard_0".equals(tag)) {
                    return new StatsItemLeaderboardBindingSw600dpImpl(component, view);
                }
                if ("layout/stats_item_leaderboard_0".equals(tag)) {
                    return new StatsItemLeaderboardBindingImpl(component, view);
                }
                stringBuilder = new StringBuilder();
                stringBuilder.append("The tag for stats_item_leaderboard is invalid. Received: ");
                stringBuilder.append(tag);
                throw new IllegalArgumentException(stringBuilder.toString());
            default:
                // The static block stores only the values 1 to 12, so lookups from it never reach
                // this branch.
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
