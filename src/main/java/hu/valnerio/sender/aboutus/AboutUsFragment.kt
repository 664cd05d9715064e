/*
 * Shows the about screen. Each onResume logs an about-displayed analytics event and asks the view
 * model to load the version, and render shows that version or hides its view. onViewCreated wires
 * the toolbar's navigation button to pop back through the navigator, and the license button to a
 * LicensesDialog built from R.raw.notices with the dialog library's own license included.
 */
package hu.valnerio.sender.aboutus

import android.os.Bundle
import android.view.View
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import de.psdev.licensesdialog.LicensesDialog
import hu.valnerio.sender.postcard.model.analytics
import hu.valnerio.sender.postcard.model.logAboutDisplayed
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_about_us.*

class AboutUsFragment : RainbowCakeFragment<AboutUsViewState, AboutUsViewModel>() {

    override fun provideViewModel(): AboutUsViewModel = getViewModelFromFactory()

    override fun getViewResource() = R.layout.fragment_about_us

    private fun bindLicenseButton() {
        licenseButton.setOnClickListener { showLicenses() }
    }

    private fun bindToolbar() {
        toolbar.setNavigationOnClickListener {
            navigator?.popBack()
        }
    }

    private fun showLicenses() {
        LicensesDialog.Builder(requireActivity())
            .setNotices(R.raw.notices)
            .setIncludeOwnLicense(true)
            .setTitle(R.string.about_us_licenses)
            .setCloseText(R.string.about_us_licenses_close)
            .build()
            .show()
    }

    override fun onResume() {
        super.onResume()
        analytics?.logAboutDisplayed()
        // Runs on every resume, not once, so the version is fetched again each time the screen
        // comes back to the foreground.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindToolbar()
        bindLicenseButton()
    }

    override fun render(viewState: AboutUsViewState) = with(tvAboutUsVersion) {
        // A null version hides the view with GONE, so it takes no layout space, and its text is
        // set to null too.
        visibility = if (viewState.versionString != null) View.VISIBLE else View.GONE
        text = viewState.versionString
    }

}
