package app.campaign2

import com.talvotix.sdk.model.ImpressionSource
import com.talvotix.sdk.model.ImpressionSource.SourceType

// Only impressions from events and triggers are counted.
fun ImpressionSource.isCountable(): Boolean {
  // The when is exhaustive, so a new SourceType must be classified here.
  return when (this.type) {
    SourceType.EVENT -> true
    SourceType.PLACEMENT -> false
    SourceType.TRIGGER -> true
  }
}
