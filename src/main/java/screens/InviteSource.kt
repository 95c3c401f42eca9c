package screens

/**
 * Where "invite friends" was tapped on the stats screen; sourceName goes into the analytics event.
 */
sealed class InviteSource(val sourceName: String) {
    object LBButton : InviteSource("LB Button")
    object LBFriendsScreen : InviteSource("LB Friends Screen")
    object LBGlobalBubble : InviteSource("LB Global Bubble")
}
