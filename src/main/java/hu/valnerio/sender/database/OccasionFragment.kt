/*
 * Runs the occasions screen. It builds the toolbar, list and Continue button in onViewCreated,
 * asks the view model to load on every start, and redraws from each OccasionsViewState in render.
 * A card tap forwards its position to selectCard. Continue calls createCard, and the resulting
 * CreateCardResult event navigates to the photo picker with the new card id. The view model comes
 * from the factory of the RainbowCakeApplication's injector.
 */
package hu.valnerio.sender.database

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.util.ui.SpacingItemDecoration
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class OccasionFragment : RainbowCakeFragment<OccasionsViewState, OccasionsViewModel>(),
    OccasionAdapter.OnCardClickListener {

    /**
     * This is assigned in setupRecyclerView, so render must not run before onViewCreated, or this
     * access throws.
     */
    lateinit var adapter: OccasionAdapter

    // resolves the view model through the factory of the application's component
    override fun provideViewModel(): OccasionsViewModel {
        // scope is fixed to Default, so the view model is stored with this fragment. The
        // ParentFragment and Activity branches would share it with the parent or the activity
        // instead, keyed by scope.key when that is set.
        val scope: ViewModelScope = ViewModelScope.Default
        // If the application is not a RainbowCakeApplication, or no injector is available, this
        // throws IllegalStateException before any view model exists.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(OccasionsViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, OccasionsViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(OccasionsViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, OccasionsViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(OccasionsViewModel::class.java)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getViewResource() = R.layout.fragment_occasions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        bindContinueButton()
    }

    // loads the occasions each time the fragment is started
    override fun onStart() {
        super.onStart()
        viewModel.load()
    }

    private fun setupToolbar() {
        // The view!! assertion holds because this runs from onViewCreated; called before a view
        // exists, it would throw.
        view!!.findViewById<TintedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            navigator?.popBack()
        }
    }

    private fun setupRecyclerView() {
        adapter = OccasionAdapter().apply {
            // RecyclerView refuses setHasStableIds once observers are registered, so this must
            // happen before the adapter is attached below. Stable ids map rows to OccasionCard.id.
            setHasStableIds(true)
            listener = this@OccasionFragment
        }

        with(view!!.findViewById<RecyclerView>(R.id.rvCards)) {
            // Inside with, a bare adapter means RecyclerView.adapter, so the fragment's field is
            // named explicitly.
            adapter = this@OccasionFragment.adapter
            addItemDecoration(
                SpacingItemDecoration(20)
            )
            (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        }
    }

    private fun bindContinueButton() {
        view!!.findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            viewModel.createCard()
        }
    }

    override fun onCardSelected(position: Int) {
        viewModel.selectCard(position)
    }

    /**
     * Any other event type falls through the when and is ignored.
     */
    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is OccasionsViewModel.CreateCardResult -> navigator?.navigateTo(PhotoPickerFragment.create(event.cardId))
        }
    }

    override fun render(viewState: OccasionsViewState) {
        // The selection is assigned before the list is submitted, so binds caused by the new list
        // compare against the new selection.
        adapter.selectedIndex = viewState.selectedIndex
        adapter.submitList(viewState.cards)
        // For example, selectedIndex 0 enables Continue, while null disables it.
        view!!.findViewById<MaterialButton>(R.id.btnContinue).isEnabled = viewState.selectedIndex != null
    }
}
