/*
 * Receives an error report; the exception passed may be null.
 */
package transport.events;

import androidx.annotation.Nullable;

public interface ErrorCallback {

    void onError(@Nullable Exception exc);

}
