// Stand-in for Firebase Cloud Messaging's RemoteMessage, which is not available here: no message
// ever arrives, so it carries nothing.
package com.google.firebase.messaging

class RemoteMessage
