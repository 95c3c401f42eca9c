/*
 * Runs the MtmlRunner integrity-detection task for a package name and reports whether its first
 * result differs from "none". ErrorReporter both gates the run and receives any throwable.
 */
package app.config

object IntegrityChecker {
    private var checked: Boolean = false
    private var initialized: Boolean = false

    fun detectIntegrity(pkg: String?): Boolean {
        if (ErrorReporter.isCrashing(this)) return false
        try {
            var foundError: String? = null

            if (!ErrorReporter.isCrashing(this)) {
                try {
                    val ids = FloatArray(30).let {
                        for(i in it.indices) it[i] = 0f
                        it
                    }

                    val results = MtmlRunner.run(MtmlRunner.Task.MTML_INTEGRITY_DETECT, arrayOf(ids), arrayOf(pkg))
                    // A null result array or a null first entry counts as "none", so the method
                    // then returns false.
                    foundError = results?.get(0) ?: "none"
                } catch (e: Throwable) {
                    ErrorReporter.handle(this, e)
                }
            }

            return "none" != foundError
        } catch (e: Throwable) {
            ErrorReporter.handle(this, e)
            return false
        }
    }
}
