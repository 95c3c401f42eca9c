/*
 * Listens for failed connection attempts and forwards each connection result unchanged to the
 * static e6_2.a, doing no handling of its own.
 */
package app.dispatch3;

import billing.connection.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.e6_2;

public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        e6_2.a(connectionResult);
    }
}
