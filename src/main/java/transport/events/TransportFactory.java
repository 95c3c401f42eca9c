/*
 * Creates a Transport for a key, an Encoding and an Event.
 */
package transport.events;

import backends.Transport;

public interface TransportFactory  {

    Transport createTransport(String key, Encoding contentType, Event payload);
}
