/*
 * Declares app preferences, each property delegated to a, b, c or d with its key string; the
 * Boolean and Int properties also pass a default.
 */
package hu.valnerio.sender.injection.resources

import android.content.Context
import k.a.a.a
import k.a.a.b
import k.a.a.c
import k.a.a.d

class PreferenceStore(context: Context) : c(context) {

    var isDbInited by a("isDbInited", false)

    var lastAcceptedTermsVersion by b("prefs_last_accepted_terms_version", 0)

    var isOnboardingCompleted by a("onboarding_completed", false)

    var billingAddressId: Long? by c("selected_billing_address_id")

    var couponCode: String? by d("couponCode")

    var dropboxToken: String? by d("dropbox_at")

}
