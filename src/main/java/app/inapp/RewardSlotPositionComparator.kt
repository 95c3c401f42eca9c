/*
 * Orders reward slots by ascending position, so insertion by index stays consistent.
 */
package app.inapp

class RewardSlotPositionComparator : Comparator<CampaignRewardSlot> {
    override fun compare(o1: CampaignRewardSlot, o2: CampaignRewardSlot): Int = o1.position.compareTo(o2.position)
}
