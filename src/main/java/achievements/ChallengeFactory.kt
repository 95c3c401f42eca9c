/*
 * Empty injectable class whose constructor takes no dependencies and which holds no state.
 */
package achievements

import javax.inject.Inject

class ChallengeFactory @Inject constructor() {}
