/*
 * Orders cells by index in blocks of groupSize consecutive indices: blocks go in ascending order,
 * and cells inside one block go in descending order.
 */
package game.hints;

import app.board.CellState;

import java.util.Comparator;

public final class GroupSizeComparator implements Comparator<CellState> {
    public final int groupSize;

    public GroupSizeComparator(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override // java.util.Comparator
    public final int compare(CellState cellState, CellState cellState2) {
        CellState cellState3 = cellState;
        CellState cellState4 = cellState2;
        // With groupSize 3, indices 0 to 5 sort as 2, 1, 0, 5, 4, 3. A groupSize of 0 throws
        // ArithmeticException at the division.
        int i3 = this.groupSize;
        // Within the same group the order is reversed
        return cellState3.getIndex() / i3 == cellState4.getIndex() / i3 ? cellState4.getIndex() - cellState3.getIndex() : cellState3.getIndex() - cellState4.getIndex();
    }
}
