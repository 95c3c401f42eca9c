/*
 * Hands the shared repository logic its tetris file and preference data sources and its puzzle
 * generator, and the base class does the work.
 */
package app.di

import remoteconfig.FeaturesRepository
import app.game.data.TetrisRepositoryBase
import app.game.json.RandomPuzzleGenerator
import javax.inject.Inject

class TetrisGameRepository @Inject constructor(
    override val fileDataSource: TetrisGameFileDataSource,
    override val prefsDataSource: TetrisPrefsDataSource,
    override val initStateFactory: RandomPuzzleGenerator,
    featuresRepository: FeaturesRepository,
) : TetrisRepositoryBase(fileDataSource, prefsDataSource, initStateFactory, featuresRepository)
