package repository

import invitelink.InviteLinkService
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The referral code of the invite link the app was installed from, as the invite-link service
 * reports it (a stand-in here, see stubs/invitelink: no code arrives, so WaitReferralCodeViewModel
 * goes on without one after its wait).
 */
@Singleton
class ReferralRepository @Inject constructor() {
    fun subscribeForInviteLinkInstall(): Observable<String> = InviteLinkService.installCodes()
}
