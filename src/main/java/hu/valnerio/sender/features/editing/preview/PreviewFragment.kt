/*
 * Shows a full-screen preview of one postcard, either its image front or its text back with
 * recipient address and message. newInstance packs the card id and an optional back id into the
 * arguments. onViewCreated reads them into fields and wires the buttons to the view model, and
 * onStart, which runs later, asks the view model to load using those fields. Each view state
 * reaches render, which picks the front or back path; both paths start a short layout transition
 * before changing visibility, so the switch animates.
 */
package hu.valnerio.sender.features.editing.preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.main.LandscapeState
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logImageEditorClosePreviewClicked
import hu.valnerio.sender.glide.target.BitmapImageTarget
import hu.valnerio.sender.util.ui.CardCropTransformation
import hu.posta.kepeslap.R

class PreviewFragment : RainbowCakeFragment<PreviewViewState, PreviewViewModel>(), LandscapeState {

    /**
     * Filled by readArguments; the zero default is only seen before that runs.
     */
    private var cardId: Long = 0L
    private var cardBackId: Long? = null

    companion object {
        private const val ARG_CARD_ID = "ARG_CARD_ID"
        private const val ARG_CARD_BACK_ID = "ARG_CARD_BACK_ID"

        /**
         * cardBackId is stored only when non-null, so a missing key later means there is no back
         * id.
         */
        fun newInstance(cardId: Long, cardBackId: Long? = null): PreviewFragment {
            return PreviewFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CARD_ID, cardId)
                    if (cardBackId != null) {
                        putLong(ARG_CARD_BACK_ID, cardBackId)
                    }
                }
            }
        }
    }


    /**
     * Must run before the visibility changes: beginDelayedTransition records the current layout of
     * previewRoot and animates to the next one over 100 ms, so changes made before the call would
     * not be animated.
     */
    private fun animateCardTransition() {
        val rootView = requireView().findViewById<ConstraintLayout>(R.id.previewRoot)
        val transition = TransitionSet()
            .addTransition(AutoTransition())
            .setDuration(100)
        TransitionManager.beginDelayedTransition(rootView, transition)
    }

    /**
     * A missing card id throws IllegalArgumentException and a non-Long card id throws
     * IllegalStateException, while a back id of the wrong type quietly becomes null.
     */
    private fun readArguments() {
        val arguments = requireArguments()

        if (!arguments.containsKey(ARG_CARD_ID)) {
            throw IllegalArgumentException("Bundle has no key ARG_CARD_ID")
        } else {
            cardId = (arguments[ARG_CARD_ID] as? Long
                ?: throw IllegalStateException("Wrong type found in Bundle for key ARG_CARD_ID"))
        }

        cardBackId = if (arguments.containsKey(ARG_CARD_BACK_ID)) {
            (arguments[ARG_CARD_BACK_ID] as? Long)
        } else null
    }

    /**
     * The arrows and page indicator are hidden for a single card. With cards present, the
     * indicator is one-based: addressIndex 0 of 3 backs reads "1/3". addressIndex must be within
     * cardBackData, and when it is null the texts keep their previous values.
     */
    @SuppressLint("SetTextI18n")
    private fun renderCardBack(viewState: PreviewViewState) {
        animateCardTransition()
        with(requireView()) {
            findViewById<MaterialCardView>(R.id.cardFront).visibility = View.INVISIBLE
            findViewById<MaterialCardView>(R.id.cardBack).visibility = View.VISIBLE

            findViewById<AppCompatImageView>(R.id.btnFlip).isEnabled = true
            findViewById<ImageView>(R.id.btnPrev).visibility =
                if (viewState.singleCardOnly) View.INVISIBLE else View.VISIBLE
            findViewById<ImageView>(R.id.btnNext).visibility =
                if (viewState.singleCardOnly) View.INVISIBLE else View.VISIBLE
            val tvAddressIndex = findViewById<TextView>(R.id.tvPageIndicator)
            tvAddressIndex.visibility = if (viewState.singleCardOnly) View.INVISIBLE else View.VISIBLE
            val cardStrings = viewState.cardBackData
            if (cardStrings.isEmpty()) {
                tvAddressIndex.text = ""
                findViewById<AppCompatTextView>(R.id.tvAddress).text = ""
                findViewById<AppCompatTextView>(R.id.tvMessage).text = ""
            } else {
                viewState.addressIndex?.let { index ->
                    tvAddressIndex.text = "${index + 1}/${cardStrings.size}"
                    val item = cardStrings[index]
                    findViewById<AppCompatTextView>(R.id.tvAddress).text = item.recipient
                    findViewById<AppCompatTextView>(R.id.tvMessage).text = item.message
                }
            }
        }
    }

    private fun renderFrontPreview(viewState: PreviewViewState) {
        animateCardTransition()
        with(requireView()) {
            findViewById<ImageView>(R.id.btnPrev).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.btnNext).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvPageIndicator).visibility = View.INVISIBLE
            findViewById<MaterialCardView>(R.id.cardBack).visibility = View.INVISIBLE

            // Flip is enabled only when there is at least one back to flip to.
            findViewById<AppCompatImageView>(R.id.btnFlip).isEnabled = viewState.cardBackData.isNotEmpty()
            findViewById<MaterialCardView>(R.id.cardFront).visibility = View.VISIBLE

            // If imgUri is null, the image view keeps whatever it showed before.
            viewState.imgUri?.let { imageUri ->
                with(findViewById<ImageView>(R.id.ivPreview)) {
                    val requestManager = Glide.with(this.context)
                    // These no-cache options become defaults on the manager returned for this
                    // context, so each render decodes the image from the URI again instead of
                    // reusing a cached copy.
                    requestManager.applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    val requestBuilder = requestManager.asBitmap()
                    requestBuilder.load(imageUri)
                    // The image is center-cropped first and then cut by CardCropTransformation
                    // before BitmapImageTarget places it.
                    requestBuilder
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.bitmapTransform(CardCropTransformation))
                        .into(BitmapImageTarget(this))
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so the argument fields are already set; loading on every start
     * refreshes the preview when the fragment comes back.
     */
    override fun onStart() {
        super.onStart()
        viewModel.load(cardId, cardBackId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()

        view.findViewById<AppCompatImageView>(R.id.btnFlip).setOnClickListener {
            viewModel.toggleShowFront()
        }
        view.findViewById<ImageView>(R.id.btnNext).setOnClickListener {
            viewModel.selectNext()
        }
        view.findViewById<ImageView>(R.id.btnPrev).setOnClickListener {
            viewModel.selectPrevious()
        }
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            // Logging and navigation are skipped when no analytics or navigator is available.
            getAnalytics()?.logImageEditorClosePreviewClicked(viewModel.cardType)
            navigator?.popBack()
        }
    }

    override fun provideViewModel(): PreviewViewModel {
        // The view model is always resolved in the default scope
        val scope: ViewModelScope = ViewModelScope.Default
        // The application context must implement RainbowCakeApplication; otherwise this throws with the message below.
        val viewModelFactory = (context?.applicationContext as? RainbowCakeApplication)
            ?.injector
            ?.viewModelFactory()
            ?: error("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")

        // With scope fixed to Default, only this first branch runs, so the view model belongs to
        // this fragment. The other branches would share it with the parent fragment or the
        // activity, and a non-null key picks a separate instance there.
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, viewModelFactory).get(PreviewViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: error("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, viewModelFactory).get(key, PreviewViewModel::class.java)
                } else {
                    ViewModelProvider(parent, viewModelFactory).get(PreviewViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(key, PreviewViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(PreviewViewModel::class.java)
                }
            }
        }
    }

    override fun render(viewState: PreviewViewState) {
        // Each render fully redraws the chosen face and restarts the transition.
        if (viewState.showFront) renderFrontPreview(viewState)
        else renderCardBack(viewState)
    }

    override fun getViewResource(): Int = R.layout.fragment_preview
}
