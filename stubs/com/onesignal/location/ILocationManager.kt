// Stand-in for the OneSignal SDK (not served here): the location manager interface that
// location.LocationModuleStub implements when the location module is left out. No member is called.
package com.onesignal.location

interface ILocationManager
