package tutorialdata

import game.logic.classic.ClassicGameFieldState
import java.io.IOException
import java.util.concurrent.Callable

/**
 * A Callable that returns the saved tutorial board, or the repository's default board when the
 * data source yields null.
 */
class TutorialStateLoader(private val repository: TutorialRepository) : Callable<ClassicGameFieldState?> {
    /**
     * An IOException from loadState is not caught here and reaches the caller of call().
     */
    @Throws(IOException::class)
    override fun call(): ClassicGameFieldState? {
        with(repository) {
            return fileDataSource.loadState() ?: createDefaultState()
        }
    }
}
