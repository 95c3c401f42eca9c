package app.board

import game.logic.classic.ClassicGameFieldState
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import logging.AppLogger

/**
 * Проверяет поле из 9 столбцов: последний целиком заполненный ряд должен состоять из доступных чисел,
 * а среди доступных чисел (или их повторяющегося периода) не должно быть пар на сдвиге,
 * одинаково удаленных от 5.
 */
fun ClassicGameFieldState.isBalanced(): Boolean {
    // рассчитано только на поле шириной 9
    val fieldSize = this.columnsNumber
    if (fieldSize != 9) {
        AppLogger.error("not programmed for columnsNumber != 9")
        return false
    }
    // собираем все ряды, которые целиком заполнены клетками
    val lines = elements.groupBy { it.index / fieldSize }.filter { it.value.size == fieldSize }
    // Only the highest full row counts; with no full row the list is empty and the field is
    // rejected.
    val lastRest =
        lines.maxByOrNull { it.key }?.value.orEmpty().filter { !it.isCrossed && !it.isEmpty }
    // At least 9 available numbers get past this check, so ft below is never zero.
    if (lastRest.size == fieldSize) {
        // соберем все доступные числа поля
        val numbers = elements.filter { !it.isEmpty && !it.isCrossed }.map { it.number.value }
        var finalListOfNums = numbers
        if (numbers.size > 1) {
            // ищем повторяющийся период последовательности чисел
            val garlands = ArrayList<Int>()
            val poppedGarlands = Ref.ObjectRef<MutableList<Int>>()
            poppedGarlands.element = ArrayList()
            val pos = Ref.IntRef()
            // -1 means no period yet; the first number seeds it.
            pos.element = -1
            numbers.forEach { num ->
                if (pos.element < 0) {
                    garlands.add(num)
                    pos.element = 0
                } else {
                    garlands.collectRun(pos, poppedGarlands, num)
                }
            }
            // если последовательность состоит из целого числа периодов, проверяем только период
            if (numbers.size % garlands.size == 0) {
                finalListOfNums = garlands
            }
        }
        // More than 20 numbers is rejected outright.
        if (finalListOfNums.size > 20) {
            return false
        }
        val ft = finalListOfNums.size
        // E.g. 9 columns and 4 numbers: |9 - 4| % 4 = 1. When ft divides 9, shift is 0, each
        // number matches itself, and the field is rejected.
        val shift = abs(fieldSize - ft) % ft
        return finalListOfNums.indices.any { pos ->
            val rightPos = (pos + shift).takeIf { it < ft } ?: (pos + shift - ft)
            val leftPos = (pos - shift).takeIf { it >= 0 } ?: (pos - shift + ft)
            val centerDiff = abs(finalListOfNums[pos] - 5)
            val rightDiff = abs(finalListOfNums[rightPos] - 5)
            val leftDiff = abs(finalListOfNums[leftPos] - 5)
            // числа на паре позиций одинаково далеко от 5 - плохое поле
            centerDiff == rightDiff || centerDiff == leftDiff
        }.not()
    } else {
        return false
    }
}

/**
 * Grows the period candidate in this list by one number. newOne is the index the next number must
 * match.
 */
fun ArrayList<Int>.collectRun(
    newOne: Ref.IntRef,
    poppedGarlands: Ref.ObjectRef<MutableList<Int>>,
    x: Int
) {
    if (this[newOne.element] == x) {
        // x совпал с очередным числом периода: запоминаем его и сдвигаем позицию по кругу
        poppedGarlands.element.add(x)
        // The index wraps to 0 after the last element, so the period is matched over and over.
        newOne.element = if (newOne.element < this.size - 1) {
            newOne.element + 1
        } else {
            0
        }
    } else {
        if (poppedGarlands.element.isNotEmpty()) {
            // совпадение прервалось: отложенные числа входят в период, проверяем x заново с начала
            this.addAll(poppedGarlands.element)
            poppedGarlands.element.clear()
            newOne.element = 0
            // Recurses at most once, as the pending list is now empty.
            this.collectRun(newOne, poppedGarlands, x)
        } else {
            // No match and nothing pending: x extends the period.
            this += x
        }
    }
}
