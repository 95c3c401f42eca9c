/*
 * Waits for the referral code from an invite-link install and hands it to the navigator; on
 * timeout or error it navigates with null. The subscription starts when the ViewModel is created
 * and is disposed when it is cleared.
 */
package com.obnenor.numberama.referral

import com.obnenor.numberama.base.vm.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.obnenor.numberama.activity.LaunchRouter
import repository.ReferralRepository
import javax.inject.Inject
import java.util.concurrent.TimeUnit

class WaitReferralCodeViewModel @Inject constructor(
        private val referralRepository: ReferralRepository,
        private val navigationInteractor: LaunchRouter
) : BaseViewModel() {

    /**
     * Both bounds are in milliseconds, 2000 and 5000, to match the TimeUnit.MILLISECONDS arguments
     * below.
     */
    private val minWaitTime = TimeUnit.SECONDS.toMillis(2)
    private val maxWaitTime = TimeUnit.SECONDS.toMillis(5)

    init {
        // The code is delivered no earlier than minWaitTime and no later than maxWaitTime
        val singleSource = referralRepository.subscribeForInviteLinkInstall()
                .timeout(maxWaitTime, TimeUnit.MILLISECONDS)
                .zipWith(
                        Observable.interval(minWaitTime, TimeUnit.MILLISECONDS),
                        BiFunction<String, Long, String> { code, _ -> code })
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
        // A code arriving at 0.5 s is delivered at the 2 s tick; one arriving at 3 s is delivered
        // at once. No code within 5 s, or an empty stream, navigates with null.
        singleSource.subscribeBy(
                onSuccess = { referralId -> navigationInteractor.navigate(referralId) },
                onError = { navigationInteractor.navigate(null) }
        ).addTo(onClearedDisposable)
    }
}
