package com.obnenor.numberama.wordle.model

import remoteconfig.FeaturesRepository
import app.wordle.WordleStateRepository
import javax.inject.Inject
import android.content.Context
import app.di7.AppComponent
import app.di7.LeagueLevelsObserver
import app.di7.ProgressSyncObserver
import app.wordle.WordleStartTimeSaver
import com.obnenor.numberama.app.App
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The daily code puzzle's settings: code length, attempts and start time.
 */
class WordleFeatures @Inject constructor(
    val featuresRepository: FeaturesRepository,
    val settings: WordleStateRepository
) {
    /** Digits in the day's code and guesses allowed, from the remote config. */
    val wordLength: Int get() = featuresRepository.codeNumbersAmount
    val maxGuesses: Int get() = featuresRepository.codeAttemptsAmount

    /** When a new code comes each day (stored from the remote config by WordleStartTimeSaver). */
    val startHour: Int get() = settings.startTime.first
    val startMinute: Int get() = settings.startTime.second

    /** A new code of wordLength digits; a digit repeats only when the config allows it. */
    fun generateWord(): CharArray {
        val digits = ('0'..'9').toList()
        return if (featuresRepository.codeSameNumbers) {
            CharArray(wordLength) { digits.random() }
        } else {
            digits.shuffled().take(wordLength).toCharArray()
        }
    }

    /** The app graph the start hooks below read; get(context) sets it. */
    private var graph: AppComponent? = null

    // App.onCreate's start hooks, each taken from the app graph.
    fun progressTracker() = ProgressSyncObserver(graph!!.syncManager, graph!!.foregroundManager)

    fun league() = graph!!.pointsManager

    fun overlay() = this

    fun levels() = LeagueLevelsObserver(graph!!.featuresRepository, graph!!.pointsManager)

    /** Stores the code puzzle's start time and locals flag from the remote config, now and on each change. */
    fun observe() {
        val saveStartTime = WordleStartTimeSaver(this)
        featuresRepository.observeOption { Unit }.subscribeBy(onNext = saveStartTime)
    }

    companion object {
        /** The app graph's instance (App.appComponent is built in App.onCreate, before any caller). */
        fun get(context: Context): WordleFeatures {
            val appComponent = (context.applicationContext as App).appComponent
            return appComponent.wordleRepository.also { it.graph = appComponent }
        }
    }
}
