package repository

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The referral code of the invite link the app was installed from. The invite-link service that
 * would deliver it is not part of this build, so no code ever arrives and WaitReferralCodeViewModel
 * goes on without one after its wait.
 */
@Singleton
class ReferralRepository @Inject constructor() {
    fun subscribeForInviteLinkInstall(): Observable<String> = Observable.never()
}
