package api

import com.talvotix.sdk.network.model.Error

/**
 * A leaderboard server (Galadriel) answer that carries an error instead of a result.
 */
class GaladrielException(val error: Error?) : Exception(error?.toString())
