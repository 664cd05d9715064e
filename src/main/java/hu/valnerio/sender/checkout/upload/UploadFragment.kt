/*
 * Shows upload progress and reacts to the upload view model. Rendering the initial state asks the
 * view model to start the version-checked upload; the progress, success, error and
 * mandatory-update states each reset the visibility of the same shared views. Payment events
 * either open the payment page in a custom tab and leave this screen, or navigate to the
 * completion screen with the transaction id. The toolbar's back icon is removed while uploading
 * and after success and restored on failure, and back handling follows it.
 */
package hu.valnerio.sender.checkout.upload

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import com.afollestad.materialdialogs.MaterialDialog
import hu.valnerio.sender.checkout.completion.CompletionFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logUploadDisplayed
import hu.valnerio.sender.postcard.model.logUploadFailed
import hu.valnerio.sender.postcard.model.logUploadSuccessful
import hu.valnerio.sender.util.spans.StoreOpener
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_upload.*
import timber.log.Timber

class UploadFragment : RainbowCakeFragment<UploadState, UploadViewModel>(), BackHandler {

    override fun getViewResource() = R.layout.fragment_upload

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logUploadDisplayed()
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is UploadViewModel.PaymentRequired -> {
                openCustomTab(event.paymentUrl)
                navigator?.popBack()
            }
            is UploadViewModel.PaymentDone -> navigator?.navigateTo(
                CompletionFragment.newInstance(event.transactionId)
            )
        }
    }

    /**
     * Returns true exactly when the toolbar has no navigation icon, which showProgress and
     * showUploadSuccess clear and showUploadFailed sets, so back handling follows the current
     * upload state.
     */
    override fun onBackPressed() =
        toolbar.navigationIcon == null

    override fun provideViewModel(): UploadViewModel = getViewModelFromFactory()

    override fun render(viewState: UploadState) {
        when (viewState) {
            is UploadInitial -> {
                // Rendering the initial state starts the upload.
                viewModel.startUploadWithVersionCheck()
            }
            is UploadInProgress -> {
                showProgress(viewState.percentage)
            }
            is UploadSucceeded -> {
                showUploadSuccess()
            }
            is UploadErrorState -> {
                showUploadFailed()
            }
            is MandatoryUpdateDetected -> {
                showMandatoryUpdate(viewState.message)
            }
        }
    }

    private fun bindNavigation() {
        toolbar.setNavigationOnClickListener {
            navigator?.popBack()
        }
    }

    private fun openCustomTab(url: String) {
        // With a null package list the library picks a default Custom Tabs provider; if none
        // exists it returns null, and setPackage(null) leaves the intent open to any browser.
        val customTabsPackageName = CustomTabsClient.getPackageName(
            requireActivity(), null
        )
        val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build().apply {
            intent.setPackage(customTabsPackageName)
        }

        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url))
    }

    /**
     * Hides all upload views; the progress bar and toolbar icon are left as they were.
     */
    private fun showMandatoryUpdate(message: String) {
        groupUploadInProgress.isGone = true
        ivUploadDone.isInvisible = true
        groupUploadError.isInvisible = true
        btnUploadRetry.isInvisible = true

        showForceUpdateDialog(message)
    }

    private fun showProgress(progress: Int) {
        groupUploadInProgress.isVisible = true
        ivUploadDone.isInvisible = true
        groupUploadError.isInvisible = true

        progressBar.isVisible = true
        btnUploadRetry.isInvisible = true
        tvUploadProgressStatus.text =
            getString(R.string.upload_file_upload_in_progress)
        tvUploadProgressDescription.text = ""

        // Only jumps of at least 10 points animate: 20 to 35 animates, 20 to 25 is set directly,
        // and a drop such as 80 to 0 after a retry is also set directly because the difference is
        // negative.
        val oldProgress = progressBar.progress.toInt()
        if (progress - oldProgress >= 10) {
            Timber.d("Animating from $oldProgress to $progress")
            progressBar.setProgressWithAnimation(progress.toFloat(), 100)
        } else {
            Timber.d("Jumping from $oldProgress to $progress")
            progressBar.progress = progress.toFloat()
        }
        tvUploadProgressText.text =
            getString(R.string.upload_progress_format, progress)
        // Removing the icon also makes onBackPressed return true while the upload runs.
        toolbar.navigationIcon = null
    }

    private fun showUploadFailed() {
        getAnalytics()?.logUploadFailed()
        groupUploadInProgress.isGone = true
        ivUploadDone.isInvisible = true
        groupUploadError.isVisible = true
        btnUploadRetry.apply {
            isVisible = true
            // Retry calls the same entry point that rendering the initial state uses.
            setOnClickListener {
                viewModel.startUploadWithVersionCheck()
            }
        }
        progressBar.apply {
            // Resets the bar to zero before hiding it, so the next showProgress measures its step
            // from zero rather than from the failed percentage.
            setProgressWithAnimation(0f, 100)
            isInvisible = true
        }
        tvUploadProgressStatus.text =
            getString(R.string.upload_error)
        tvUploadProgressDescription.text =
            getString(R.string.upload_please_check_connection)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(requireActivity(), R.drawable.ic_navigate_back)

    }

    private fun showUploadSuccess() {
        getAnalytics()?.logUploadSuccessful()
        groupUploadInProgress.isGone = true
        ivUploadDone.isVisible = true
        groupUploadError.isInvisible = true
        progressBar.apply {
            isVisible = true
            // Animates to full regardless of the last reported percentage.
            setProgressWithAnimation(100f, 500)
        }
        btnUploadRetry.isInvisible = true
        tvUploadProgressStatus.text =
            getString(R.string.upload_successful)
        tvUploadProgressDescription.text =
            getString(R.string.upload_automatic_redirect)
        toolbar.navigationIcon = null
    }

    private fun showForceUpdateDialog(message: String) {
        // Not cancelable and not auto-dismissing, so pressing update leaves the dialog showing,
        // while exit finishes the activity.
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.version_check_force_update_title)
            content(message)
            positiveText(R.string.version_check_force_update_button_update)
            onPositive { _, _ -> StoreOpener.open(this@UploadFragment) }
            negativeText(R.string.version_check_force_update_button_exit)
            onNegative { _, _ ->
                requireActivity().finish()
            }
            cancelable(false)
            autoDismiss(false)
        }.show()
    }
}
