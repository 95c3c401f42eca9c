package com.obnenor.numberama.menu

import javax.inject.Inject

import com.obnenor.numberama.base.vm.SingleLiveEvent

import app.store.AppInfoRepository
import remoteconfig.FeaturesRepository
import prefs.PreferenceEntry

class TutorialHandState @Inject constructor(appInfoRepository: AppInfoRepository,
                                            val featuresRepository: FeaturesRepository){
    val tutorialHandEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Persisted flag keyed "tutorial_hand_was_shown"; renaming the key loses values already saved
     * on devices.
     */
    val tutorialHandShown: PreferenceEntry<Boolean> = appInfoRepository.storage.booleanPreference("tutorial_hand_was_shown", true)

    /** A started game counts as the hand shown: the menu no longer points at play. */
    val gameStartedPreference: PreferenceEntry<Boolean> get() = tutorialHandShown

}
