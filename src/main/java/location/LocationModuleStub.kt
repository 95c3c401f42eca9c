package location

internal class LocationModuleStub : V8.a_2 {

    companion object {
        /**
         * Runs once, when the companion object is first initialized.
         */
        init {
            Exception("Must include gradle module com.onesignal:Location in order to use this functionality!")
        }
    }

}
