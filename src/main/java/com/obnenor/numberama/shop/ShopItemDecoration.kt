/*
 * Sets spacing for shop grid children by adapter position. Positions below headerItemsCount get no
 * offsets. The next freeBonusCount positions get bonus spacing: either split as a pair or full
 * width. All later positions are treated as a grid of columnsCount columns, with horizontal and
 * vertical spacing shared between neighbouring cells.
 */
package com.obnenor.numberama.shop

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShopItemDecoration(private val headerItemsCount: Int,
                         private val columnsCount: Int,
                         private val freeBonusCount: Int,//one or two
                         private val verticalSpace: Int,
                         private val horizontalSpace: Int,
                         private val bonusVerticalMargin: Int): RecyclerView.ItemDecoration() {

    /**
     * Takes a column index (0 to columnsCount - 1), not an adapter position.
     */
    private fun isLastColumn(position: Int) = position == columnsCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.adapter?.run {

            // Used to find the final columnsCount positions, which get no bottom offset.
            val allItemsCount = itemCount

            val childPosition = parent.getChildAdapterPosition(view)

            // Header children return without touching outRect, so they keep whatever offsets it
            // already holds.
            if (childPosition < headerItemsCount) {
                return@run
            }

            // For a pair, half of horizontalSpace goes on the inner side of each bonus: the first
            // gets it on the right, the second on the left.
            if (freeBonusCount == 2 && (childPosition) < headerItemsCount + freeBonusCount) {
                //two bonuses
                val bonusPositionInPair = (childPosition - headerItemsCount) % 2
                val bonusHorizontalDivider = horizontalSpace / 2
                outRect.left = if (bonusPositionInPair == 0) 0 else bonusHorizontalDivider
                outRect.right = if (bonusPositionInPair == 0) bonusHorizontalDivider else 0
                outRect.bottom = 0
                outRect.top = bonusVerticalMargin
                return@run
            }

            // A single bonus spans the row, so it gets only the top margin.
            if (freeBonusCount == 1 && (childPosition) < headerItemsCount + freeBonusCount) {
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
                outRect.top = bonusVerticalMargin
                return@run
            }

            // Index within the grid only, so the column count starts at 0 after the header and
            // bonuses.
            val childItemPosition = childPosition - headerItemsCount - freeBonusCount

            // With horizontalSpace 30, the left/right offsets are 0/20, 10/10 and 20/0 for the
            // three columns, so each gap between cells is 30 and every column loses 20 pixels.
            val columnPosition = (childItemPosition) % columnsCount
            //будем в каждом столбце из трех отнимать 2/3 делимеет для каждого а дальше в сетке с проедметами margin выставим 0

            outRect.left = if (isLastColumn(columnPosition)) horizontalSpace / 3 * 2 else if (columnPosition == 0) 0 else horizontalSpace / 3
            outRect.right = if (isLastColumn(columnPosition)) 0 else if (columnPosition == 0) horizontalSpace / 3 * 2 else horizontalSpace / 3
            // Rows share vertical space as half below plus half above. The last columnsCount
            // adapter positions get no bottom offset.
            outRect.bottom = if( childPosition < (allItemsCount - columnsCount) ) verticalSpace / 2 else 0
            // The first grid row gets the full space above it, and later rows get half, which adds
            // up to verticalSpace with the previous row's bottom offset.
            outRect.top = if(childItemPosition < columnsCount) verticalSpace else verticalSpace / 2
        }
    }

}
