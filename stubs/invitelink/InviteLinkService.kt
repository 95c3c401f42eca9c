// Stand-in for the invite-link (deferred deep link) service that tells an app installed from a
// friend's invite link the referral code of that link. The service is not available here: no code
// arrives unless a test's own call delivers one.
package invitelink

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object InviteLinkService {
    private val codes = PublishSubject.create<String>()

    /** The referral codes the service reports for this install's invite link. */
    fun installCodes(): Observable<String> = codes

    /** A test's own call: the service reports [code]. */
    fun deliver(code: String) = codes.onNext(code)
}
