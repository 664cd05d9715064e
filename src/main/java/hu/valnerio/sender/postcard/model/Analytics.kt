/*
 * Wraps the app's Firebase Analytics reporting in one extension function per user action, so
 * screens call a named method instead of building event names and parameter bundles themselves. A
 * screen gets the shared FirebaseAnalytics instance through the Fragment accessors at the top and
 * then calls the matching log function on it. Each function sends one fixed snake_case event name,
 * either with no parameters or with a Bundle keyed by the private constants below. Nothing here
 * keeps state and the calls need no particular order; each one returns Unit, as logEvent does.
 */
package hu.valnerio.sender.postcard.model

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Ignores the receiver fragment and yields Firebase.analytics, the app's default instance, so
 * every fragment gets the same object. On the JVM this getter compiles to a static
 * getAnalytics(Fragment), which is why the two functions below carry their own JvmName: without
 * them all three would clash on that signature.
 */
val Fragment.analytics: FirebaseAnalytics
  get() = Firebase.analytics

/** The screens reach the analytics through these. */
@JvmName("analyticsOf")
fun Fragment.getAnalytics(): FirebaseAnalytics? = analytics

/**
 * Plain-argument form of the extension above; both read the same property, and the JvmName gives
 * Java callers a third, distinct static name.
 */
@JvmName("analyticsOfFragment")
fun getAnalytics(fragment: Fragment): FirebaseAnalytics? = fragment.analytics

/**
 * These keys are shared across many events, so renaming one changes the parameter name on every
 * event that uses it, not just one screen's.
 */
private const val PARAM_LAYOUT_TYPE = "layout_type"
private const val PARAM_FRAME_TYPE = "frame_type"
private const val PARAM_FILTER_TYPE = "filter_type"
private const val PARAM_ADJUSTMENT_TYPE = "adjustment_type"
private const val PARAM_ADJUSTMENT_VALUE = "adjustment_value"
private const val PARAM_CARD_TYPE = "card_type"
private const val PARAM_FROM_PAGE = "from_page"
private const val PARAM_TO_PAGE = "to_page"
private const val PARAM_ON_PAGE = "on_page"
private const val PARAM_SIZE = "size"

/**
 * Home Screen
 */
fun FirebaseAnalytics.logHomeDisplayed() =
  logEvent("home_displayed", null)

/**
 * Passing null instead of a Bundle sends the event with no custom parameters; every parameterless
 * event in this file follows this pattern.
 */
fun FirebaseAnalytics.logHomeDraftsClicked() =
  logEvent("home_drafts_clicked", null)

/**
 * Both indices are stored as ints without any checks, so the caller decides whether pages count
 * from zero or one; a move from page 2 to page 3 logs from_page=2 and to_page=3.
 */
fun FirebaseAnalytics.logHomePromoSliderChanged(fromPage: Int, toPage: Int) =
  logEvent("home_promo_slider_changed", Bundle().apply {
      putInt(PARAM_FROM_PAGE, fromPage)
      putInt(PARAM_TO_PAGE, toPage)
  })

fun FirebaseAnalytics.logHomeCartClicked() =
  logEvent("home_cart_clicked", null)

fun FirebaseAnalytics.logHomeMenuClicked() =
  logEvent("home_menu_clicked", null)

fun FirebaseAnalytics.logHomeOccasionCardClicked() =
  logEvent("home_occasion_card_clicked", null)

fun FirebaseAnalytics.logHomeEditorClicked() =
  logEvent("home_editor_clicked", null)

/**
 * Onboarding Screen
 */
fun FirebaseAnalytics.logOnboardingDisplayed() =
  logEvent("onboarding_displayed", null)

/**
 * on_page records the page the user was on when skipping; like the other page values, it is passed
 * through unchanged.
 */
fun FirebaseAnalytics.logOnboardingSkipClicked(onPage: Int) =
  logEvent("onboarding_skip_clicked", Bundle().apply {
      putInt(PARAM_ON_PAGE, onPage)
  })

/**
 * Uses the same from_page/to_page keys as the home promo slider, so both kinds of page move report
 * under identical parameter names.
 */
fun FirebaseAnalytics.logOnboardingPageChanged(fromPage: Int, toPage: Int) =
  logEvent("onboarding_page_changed", Bundle().apply {
      putInt(PARAM_FROM_PAGE, fromPage)
      putInt(PARAM_TO_PAGE, toPage)
  })

fun FirebaseAnalytics.logOnboardingEnd() =
  logEvent("onboarding_end", null)

/**
 * Main Menu Screen
 */
fun FirebaseAnalytics.logMenuDisplayed() =
  logEvent("menu_displayed", null)

fun FirebaseAnalytics.logMenuCustomerServiceClicked() =
  logEvent("menu_customer_service_clicked", null)

fun FirebaseAnalytics.logMenuTacClicked() =
  logEvent("menu_tac_clicked", null)

fun FirebaseAnalytics.logMenuDraftsClicked() =
  logEvent("menu_drafts_clicked", null)

fun FirebaseAnalytics.logMenuSentClicked() =
  logEvent("menu_sent_clicked", null)

fun FirebaseAnalytics.logMenuFaqClicked() =
  logEvent("menu_faq_clicked", null)

/**
 * About Screen
 */
fun FirebaseAnalytics.logAboutDisplayed() =
  logEvent("about_displayed", null)

/**
 * FAQ Screen
 */
fun FirebaseAnalytics.logFaqDisplayed() =
  logEvent("faq_displayed", null)

/**
 * TaC Screen
 */
fun FirebaseAnalytics.logTacDisplayed() =
  logEvent("tac_displayed", null)

fun FirebaseAnalytics.logTacLinkClicked() =
  logEvent("tac_link_clicked", null)

fun FirebaseAnalytics.logTacProceedClicked() =
  logEvent("tac_proceed_clicked", null)

/**
 * Customer Service Screen
 */
fun FirebaseAnalytics.logCustomerServiceDisplayed() =
  logEvent("customer_service_displayed", null)

fun FirebaseAnalytics.logCustomerServicePhoneClicked() =
  logEvent("customer_service_phone_clicked", null)

fun FirebaseAnalytics.logCustomerServiceEmailClicked() =
  logEvent("customer_service_email_clicked", null)

/**
 * Drafts Screen
 */
fun FirebaseAnalytics.logDraftsDisplayed() =
  logEvent("drafts_displayed", null)

fun FirebaseAnalytics.logDraftsEditClicked() =
  logEvent("drafts_edit_clicked", null)

fun FirebaseAnalytics.logDraftsDeleteClicked() =
  logEvent("drafts_delete_clicked", null)

/**
 * Sent Screen
 */
fun FirebaseAnalytics.logSentDisplayed() =
  logEvent("sent_displayed", null)

fun FirebaseAnalytics.logSentEditClicked() =
  logEvent("sent_edit_clicked", null)

fun FirebaseAnalytics.logSentShareClicked() =
  logEvent("sent_share_clicked", null)

fun FirebaseAnalytics.logSentDeleteClicked() =
  logEvent("sent_delete_clicked", null)

/**
 * Image (Editor) Selector Screen
 */
fun FirebaseAnalytics.logImageSelectorDisplayed(cardType: String) =
  logEvent("image_selector_displayed", Bundle().apply {
      // Every image selector, frame editor and image editor event attaches card_type this way; the
      // string is forwarded exactly as the caller gives it, with no normalisation.
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * The annotation only silences Android Lint's InvalidAnalyticsName check for this function; at
 * runtime the event name is still sent exactly as written.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logImageSelectorOwnPhotosClicked(cardType: String) =
  logEvent("image_selector_own_photos_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageSelectorInstaClicked(cardType: String) =
  logEvent("image_selector_insta_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageSelectorDropboxClicked(cardType: String) =
  logEvent("image_selector_dropbox_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageSelectorOthersClicked(cardType: String) =
  logEvent("image_selector_others_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * Upload Screen
 */
fun FirebaseAnalytics.logUploadDisplayed() =
  logEvent("upload_displayed", null)

/**
 * Upload success and failure are separate event names rather than one event with a status
 * parameter, and neither carries error details.
 */
fun FirebaseAnalytics.logUploadSuccessful() =
  logEvent("upload_successful", null)

fun FirebaseAnalytics.logUploadFailed() =
  logEvent("upload_failed", null)

/**
 * Frame Editor Screen
 */
fun FirebaseAnalytics.logFrameEditorDisplayed(cardType: String) =
  logEvent("frame_editor_displayed", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logFrameEditorBackClicked(cardType: String) =
  logEvent("frame_editor_back_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * The string literal is the exact event key that reports group by, so editing it starts a new
 * event rather than renaming the old one.
 */
fun FirebaseAnalytics.logFrameEditorToPhotoSelection(cardType: String) =
  logEvent("frame_editor_to_photo_selection", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logFrameEditorFrontLayoutClicked(cardType: String) =
  logEvent("frame_editor_front_layout_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * Selected events pair card_type with the chosen option; the click event before them carries only
 * card_type.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logFrameEditorFrontLayoutSelected(cardType: String, layoutType: String) =
  logEvent("frame_editor_front_layout_selected", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
      putString(PARAM_LAYOUT_TYPE, layoutType)
  })

fun FirebaseAnalytics.logFrameEditorFrontFrameClicked(cardType: String) =
  logEvent("frame_editor_front_frame_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logFrameEditorFrontFrameSelected(cardType: String, frameType: String) =
  logEvent("frame_editor_front_frame_selected", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
      putString(PARAM_FRAME_TYPE, frameType)
  })

fun FirebaseAnalytics.logFrameEditorFrontSizeClicked(cardType: String) =
  logEvent("frame_editor_front_size_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * size is sent as text, not as a number, so however the caller formats it is what gets recorded.
 */
fun FirebaseAnalytics.logFrameEditorFrontSizeSelected(cardType: String, size: String) =
  logEvent("frame_editor_front_size_selected", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
      putString(PARAM_SIZE, size)
  })

/**
 * Image Editor Screen
 */
fun FirebaseAnalytics.logImageEditorAdjustmentChanged(
  adjustmentType: String,
  adjustmentValue: Double,
  cardType: String
) =
  logEvent("image_editor_adjustment_changed", Bundle().apply {
      putString(PARAM_ADJUSTMENT_TYPE, adjustmentType)
      // putDouble keeps adjustment_value numeric; a slider value of 0.25 is recorded as the number
      // 0.25, not as the text "0.25". The order of the puts inside the Bundle has no effect on the
      // event.
      putDouble(PARAM_ADJUSTMENT_VALUE, adjustmentValue)
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageEditorAdjustmentClicked(cardType: String) =
  logEvent("image_editor_adjustment_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * Here the adjustment type comes before the card type, unlike most functions in this file. Both
 * parameters are Strings, so a swapped call still compiles and would log each value under the
 * other's key.
 */
fun FirebaseAnalytics.logImageEditorAdjustmentSelected(adjustmentType: String, cardType: String) =
  logEvent("image_editor_adjustment_selected", Bundle().apply {
      putString(PARAM_ADJUSTMENT_TYPE, adjustmentType)
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageEditorExitClicked(cardType: String) =
  logEvent("image_editor_exit_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageEditorFilterClicked(cardType: String) =
  logEvent("image_editor_filter_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * In this function cardType comes first, the opposite order from logImageEditorAdjustmentSelected;
 * again both are Strings, so the compiler cannot catch a swap.
 */
fun FirebaseAnalytics.logImageEditorFilterSelected(cardType: String, filterType: String) =
  logEvent("image_editor_filter_selected", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
      putString(PARAM_FILTER_TYPE, filterType)
  })

/**
 * The name string must stay in step with whatever screen raises it; this function only logs and
 * does not navigate.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logImageEditorToCardbacksClicked(cardType: String) =
  logEvent("image_editor_to_cardbacks_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logImageEditorChangePhotoClicked(cardType: String) =
  logEvent("image_editor_change_photo_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

fun FirebaseAnalytics.logImageEditorPreviewClicked(cardType: String) =
  logEvent("image_editor_preview_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logImageEditorClosePreviewClicked(cardType: String) =
  logEvent("image_editor_close_preview_clicked", Bundle().apply {
      putString(PARAM_CARD_TYPE, cardType)
  })

/**
 * Cardback Screen
 */
fun FirebaseAnalytics.logCardbackDisplayed() =
  logEvent("cardback_displayed", null)

/**
 * Lint's name check is suppressed here as well; the event has no parameters, so nothing ties it to
 * a card type.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logCardbackMessageEditorDisplayed() =
  logEvent("cardback_message_editor_displayed", null)

fun FirebaseAnalytics.logCardbackMessageClicked() =
  logEvent("cardback_message_clicked", null)

/**
 * A confirmed message is logged separately from the earlier click, so the two events can be
 * compared to see how many edits end in confirmation.
 */
fun FirebaseAnalytics.logCardbackMessageConfirmed() =
  logEvent("cardback_message_confirmed", null)

fun FirebaseAnalytics.logCardbackAddressClicked() =
  logEvent("cardback_address_clicked", null)

fun FirebaseAnalytics.logCardbackExitClicked() =
  logEvent("cardback_exit_clicked", null)

fun FirebaseAnalytics.logCardbackPreviewClicked() =
  logEvent("cardback_preview_clicked", null)

fun FirebaseAnalytics.logCardbackNewCardbackClicked() =
  logEvent("cardback_new_cardback_clicked", null)

fun FirebaseAnalytics.logCardbackFreeEnvelopeClicked() =
  logEvent("cardback_free_envelope_clicked", null)

/**
 * Unlike its neighbours, this name has no _clicked suffix; whatever the caller logs it for, only
 * the name reaches reports.
 */
fun FirebaseAnalytics.logCardbackDeleteCardback() =
  logEvent("cardback_delete_cardback", null)

/**
 * Address Book Screen
 */
fun FirebaseAnalytics.logAddressBookDisplayed() =
  logEvent("address_book_displayed", null)

fun FirebaseAnalytics.logAddressBookNewAddressClicked() =
  logEvent("address_book_new_address_clicked", null)

/**
 * No address data is attached, so the event counts deletions without identifying what was removed.
 */
fun FirebaseAnalytics.logAddressBookAddressDeleted() =
  logEvent("address_book_address_deleted", null)

/**
 * Billing Address Screen
 */
fun FirebaseAnalytics.logBillingAddressDisplayed() =
  logEvent("billing_address_displayed", null)

/**
 * Shopping Cart Screen
 */
fun FirebaseAnalytics.logCartDisplayed() =
  logEvent("cart_displayed", null)

fun FirebaseAnalytics.logCartPreviewClicked() =
  logEvent("cart_preview_clicked", null)

fun FirebaseAnalytics.logCartRemoveCartItemClicked() =
  logEvent("cart_remove_cart_item_clicked", null)

/**
 * The coupon code itself is not sent; only the fact that one was entered is recorded.
 */
fun FirebaseAnalytics.logCartCouponEntered() =
  logEvent("cart_coupon_entered", null)

/**
 * Order Completion Screen
 */
fun FirebaseAnalytics.logOrderCompletionDisplayed() =
  logEvent("order_completion_displayed", null)

fun FirebaseAnalytics.logOrderCompletionShareClicked() =
  logEvent("order_completion_share_clicked", null)

/**
 * Failure is a separate event from the displayed event above, with no reason attached, so any
 * cause must be logged elsewhere if it is needed.
 */
fun FirebaseAnalytics.logOrderCompletionFailed() =
  logEvent("order_completion_failed", null)

/**
 * Continue Shopping
 */
fun FirebaseAnalytics.logContinueShoppingDisplayed() =
  logEvent("continue_shopping_displayed", null)

/**
 * As with the other suppressed names, the annotation affects only Lint; the event is sent without
 * parameters.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logContinueShoppingProceedToCart() =
  logEvent("continue_shopping_proceed_to_cart", null)

/**
 * Together with the proceed-to-cart event, this records which of the two choices on the
 * continue-shopping screen the user made.
 */
@SuppressLint("InvalidAnalyticsName")
fun FirebaseAnalytics.logContinueShoppingCreatePostcard() =
  logEvent("continue_shopping_create_postcard", null)
