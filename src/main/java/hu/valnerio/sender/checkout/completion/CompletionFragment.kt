/*
 * Shows the outcome of the transaction whose id arrives in the fragment arguments by drawing view
 * states into one shared layout. On start it stops any running TransactionMonitoringService and
 * binds to it; once connected, the binder and id go to the view model, which is also registered as
 * the binder's listener, and render draws the states it emits. On stop it unbinds and starts the
 * service with timeout and interval extras, so checking goes on while the screen is hidden. Each
 * state's show method funnels into showContent.
 */
package hu.valnerio.sender.checkout.completion

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ViewModelProvider
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import hu.posta.kepeslap.R.id.btnDone
import hu.posta.kepeslap.R.id.btnShare
import hu.posta.kepeslap.R.id.ivIllustration
import hu.posta.kepeslap.R.id.progress
import hu.posta.kepeslap.R.id.tvMessage
import hu.posta.kepeslap.R.id.tvTitle
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.valnerio.sender.features.cards.SentCardsFragment
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.postcard.model.analytics
import hu.valnerio.sender.postcard.model.logOrderCompletionDisplayed
import hu.valnerio.sender.postcard.model.logOrderCompletionShareClicked
import hu.valnerio.sender.postcard.model.logUploadFailed
import hu.valnerio.sender.postcard.model.logUploadSuccessful
import hu.posta.kepeslap.R
import timber.log.Timber

class CompletionFragment :
  RainbowCakeFragment<CompletionViewState, CompletionViewModel>() {

  companion object {
    /**
     * Bundle key under which newInstance stores the id and readTransactionIdArg reads it back.
     */
    private const val ARG_TRANSACTION_ID = "ARG_TRANSACTION_ID"

    /**
     * Puts the id in the arguments, which the system restores on recreation, so the id survives
     * it.
     */
    fun newInstance(transactionId: String) = CompletionFragment().apply {
      val args = Bundle()
      args.putString(ARG_TRANSACTION_ID, transactionId)
      arguments = args
    }
  }

  /**
   * Set in onViewCreated; reading it before that throws UninitializedPropertyAccessException.
   */
  private lateinit var transactionId: String

  // Picks the Hungarian text when the system locale is hu-HU, the English one otherwise
  private fun localizeText(hungarian: String, english: String): String {
    // The match is exact and uses the device-wide configuration: a device set to plain Hungarian
    // gives the tag "hu", not "hu-HU", so the English text is returned.
    return if (ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0).toLanguageTag()
      == "hu-HU"
    )
      hungarian
    else english
  }

  private fun readTransactionIdArg() {
    // requireArguments throws IllegalStateException when the fragment was built without arguments,
    // e.g. by the no-arg constructor instead of newInstance.
    val args = requireArguments()
    if (!args.containsKey(ARG_TRANSACTION_ID)) {
      throw IllegalArgumentException("Bundle has no key $ARG_TRANSACTION_ID")
    }
    // A key holding null or a non-String value makes the safe cast yield null, which triggers the
    // IllegalStateException below.
    transactionId = args.get(ARG_TRANSACTION_ID) as? String
      ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_TRANSACTION_ID")
  }

  /**
   * Redraws every widget on each call, so nothing keeps a value or listener from an earlier state;
   * a null action hides its button and clears its listener.
   */
  private fun showContent(
    title: String,
    content: String,
    loading: Boolean,
    icon: Int?,
    actionShare: ((View) -> Unit)?,
    actionDone: ((View) -> Unit)?
  ) {
    requireView().findViewById<TextView>(tvTitle).text = title
    requireView().findViewById<TextView>(tvMessage).text = content
    requireView().findViewById<ProgressBar>(progress).visibility =
      if (loading) View.VISIBLE else View.GONE
    // A non-null icon is a drawable resource id loaded through Glide; null clears any illustration
    // an earlier state left.
    if (icon != null) {
      val illustration = requireView().findViewById<ImageView>(ivIllustration)
      Glide.with(illustration).load(icon).into(illustration)
    } else requireView().findViewById<ImageView>(ivIllustration).setImageBitmap(null)

    // Share uses INVISIBLE and keeps its layout space, while Done below uses GONE and collapses.
    requireView().findViewById<MaterialButton>(btnShare)
      .visibility = if (actionShare == null) View.INVISIBLE else View.VISIBLE
    requireView().findViewById<MaterialButton>(btnShare)
      .setOnClickListener(actionShare?.let { ClickHandler(it) })

    requireView().findViewById<MaterialButton>(btnDone)
      .visibility = if (actionDone == null) View.GONE else View.VISIBLE
    requireView().findViewById<MaterialButton>(btnDone)
      .setOnClickListener(actionDone?.let { ClickHandler(it) })
  }

  private fun showFailure(viewState: CompletionFailure) {
    analytics?.logUploadFailed()
    val localizedState =
      localizeText(viewState.statusDescriptionHu, viewState.statusDescriptionEn)
    // The failure message resource gets the localized status as its single format argument; no
    // Share is shown, and Done calls replaceAll with Home and Cart fragments.
    showContent(
      getString(R.string.completion_title_failure),
      getString(viewState.messageResId, localizedState),
      loading = false,
      icon = R.drawable.ic_order_completion_failure,
      actionShare = null,
      actionDone = { navigator?.replaceAll(HomeFragment(), CartFragment()) }
    )
  }

  private fun showInProgress(viewState: CompletionInProgress?) {
    // A null state, as passed for CompletionIdle, leaves localizedState null, so the message below
    // is empty.
    val localizedState = viewState?.let {
      localizeText(
        viewState.statusDescriptionHu,
        viewState.statusDescriptionEn
      )
    }
    showContent(
      getString(R.string.completion_transaction_in_progress),
      localizedState ?: "",
      loading = true,
      icon = null,
      actionShare = null,
      actionDone = null
    )
  }

  private fun showSuccess(viewState: CompletionSuccess) {
    analytics?.logUploadSuccessful()
    val localizedState =
      localizeText(viewState.statusDescriptionHu, viewState.statusDescriptionEn)
    // completion_message_success receives two format arguments in this order, the localized status
    // and then the numeric simplePayTransactionId, e.g. 123 after the status text.
    showContent(
      getString(R.string.completion_title_success),
      getString(
        R.string.completion_message_success,
        localizedState,
        viewState.simplePayTransactionId
      ),
      loading = false,
      icon = R.drawable.ic_order_completion_success,
      actionShare = {
        analytics?.logOrderCompletionShareClicked()
        navigator?.replaceAll(HomeFragment(), SentCardsFragment())
      },
      actionDone = {
        navigator?.popTo(HomeFragment::class)
      }
    )
  }

  /**
   * Uses the same buttons as showSuccess, but its message carries no status or transaction id.
   */
  private fun showFreeSuccess() {
    analytics?.logUploadSuccessful()

    showContent(
      getString(R.string.completion_title_success),
      getString(R.string.completion_message_success_free),
      loading = false,
      icon = R.drawable.ic_order_completion_success,
      actionShare = {
        analytics?.logOrderCompletionShareClicked()
        navigator?.replaceAll(HomeFragment(), SentCardsFragment())
      },
      actionDone = {
        navigator?.popTo(HomeFragment::class)
      }
    )
  }

  /**
   * The spinner stays on after the timeout; unlike the in-progress screen, Done is offered and
   * pops back to Home.
   */
  private fun showTimeout() {
    showContent(
      getString(R.string.completion_transaction_in_progress),
      getString(R.string.completion_transaction_timeout),
      loading = true,
      icon = null,
      actionShare = null,
      actionDone = {
        navigator?.popTo(HomeFragment::class)
      }
    )
  }

  private val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      // A binder of any other type casts to null, so neither monitoring nor listener registration
      // happens and only the log line runs.
      val binder = service as? TransactionMonitoringService.PaymentCheckBinder
      if (binder != null) {
        viewModel.startMonitoring(binder, transactionId)
      }
      binder?.registerListener(viewModel)

      Timber.d("Service connected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
      Timber.d("Service disconnected")
    }
  }

  override fun onStop() {
    super.onStop()

    activity?.unbindService(serviceConnection)

    // Set timeout to 1 hour and interval to 1 minute
    val timeoutAndIntervalIntent =
      Intent(context, TransactionMonitoringService::class.java).apply {
        putExtra("TIMEOUT", 3_600_000)
        putExtra("INTERVAL", 60_000)
      }
    // From API 26 background starts are restricted, so startForegroundService is used; the
    // platform then requires the service to call startForeground soon after starting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      activity?.startForegroundService(timeoutAndIntervalIntent)
    else activity?.startService(timeoutAndIntervalIntent)
  }

  /**
   * The service started in onStop is stopped before rebinding with BIND_AUTO_CREATE, reversing that
   * hand-off.
   */
  override fun onStart() {
    super.onStart()

    analytics?.logOrderCompletionDisplayed()

    activity?.stopService(
      Intent(
        context,
        TransactionMonitoringService::class.java
      )
    )
    activity?.bindService(
      Intent(
        context,
        TransactionMonitoringService::class.java
      ),
      serviceConnection,
      Context.BIND_AUTO_CREATE
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Reading here, before onStart binds the service, ensures transactionId is set by the time
    // onServiceConnected uses it; a bad argument bundle makes view creation throw.
    readTransactionIdArg()
  }

  // Obtains the ViewModel from the application's factory, using the default (this fragment) scope
  override fun provideViewModel(): CompletionViewModel {
    // Default ties the ViewModel to this fragment, so the when below takes its first branch and
    // the ViewModel survives this fragment's configuration changes.
    val scope: Any = ViewModelScope.Default
    // Throws unless the application context is a RainbowCakeApplication that supplies a factory.
    val viewModelFactory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
      ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
    return when (scope) {
      ViewModelScope.Default -> ViewModelProvider(this, viewModelFactory).get(CompletionViewModel::class.java)
      is ViewModelScope.ParentFragment -> {
        val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
        val key = scope.key
        if (key != null) {
          ViewModelProvider(parent, viewModelFactory).get(key, CompletionViewModel::class.java)
        } else {
          ViewModelProvider(parent, viewModelFactory).get(CompletionViewModel::class.java)
        }
      }
      is ViewModelScope.Activity -> {
        val key = scope.key
        if (key != null) {
          ViewModelProvider(requireActivity(), viewModelFactory).get(key, CompletionViewModel::class.java)
        } else {
          ViewModelProvider(requireActivity(), viewModelFactory).get(CompletionViewModel::class.java)
        }
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Every state subclass has a branch; CompletionIdle reuses the in-progress screen with an empty
   * message.
   */
  override fun render(viewState: CompletionViewState) {
    when (viewState) {
      is CompletionIdle -> showInProgress(null)
      is CompletionSuccess -> showSuccess(viewState)
      is CompletionFree -> showFreeSuccess()
      is CompletionFailure -> showFailure(viewState)
      is CompletionInProgress -> showInProgress(viewState)

      is CompletionTimeout -> showTimeout()
    }
  }

  /**
   * The layout must contain all six view ids that showContent looks up, or a lookup returns null
   * and setting its properties throws.
   */
  override fun getViewResource(): Int = R.layout.fragment_completion
}
