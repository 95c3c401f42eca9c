package location

import com.onesignal.location.ILocationManager

internal class LocationModuleStub : ILocationManager {

    companion object {
        /**
         * Runs once, when the companion object is first initialized.
         */
        init {
            Exception("Must include gradle module com.onesignal:Location in order to use this functionality!")
        }
    }

}
