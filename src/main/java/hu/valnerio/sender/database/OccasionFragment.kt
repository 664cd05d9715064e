package hu.valnerio.sender.database

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.u
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.ViewIds
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.util.ui.SpacingItemDecoration
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class OccasionFragment : g.a.a.e.d<OccasionsViewState, OccasionsViewModel>(),
    OccasionAdapter.OnCardClickListener {

    /**
     * This is assigned in setupRecyclerView, so a2 must not run before onViewCreated, or this
     * access throws.
     */
    lateinit var adapter: OccasionAdapter

    // resolves the view model through the factory of the application's component
    override fun Z1(): OccasionsViewModel {
        val scope: g.a.a.e.f_2 = g.a.a.e.f_2.b.a
        // A null anywhere in this chain, including a missing context, fails with
        // IllegalStateException rather than going on without a factory.
        val factory = (F()?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            g.a.a.e.f_2.b.a -> ViewModelProvider(this, factory).get(OccasionsViewModel::class.java)
            is g.a.a.e.f_2.c -> {
                // This scope needs a parent fragment, and the view model is then kept in the
                // parent's store.
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.a()
                // A non-null key keeps a separate instance per key within the same owner.
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, OccasionsViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(OccasionsViewModel::class.java)
                }
            }
            is g.a.a.e.f_2.a -> {
                val key = scope.a()
                if (key != null) {
                    ViewModelProvider(y1(), factory).get(key, OccasionsViewModel::class.java)
                } else {
                    ViewModelProvider(y1(), factory).get(OccasionsViewModel::class.java)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun X1() = R.layout.fragment_occasions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        bindContinueButton()
    }

    // loads the occasions each time the fragment is started
    override fun W0() {
        super.W0()
        W1().load()
    }

    private fun setupToolbar() {
        view!!.findViewById<TintedToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            g.a.a.i.f_2.c(this)?.b()
        }
    }

    private fun setupRecyclerView() {
        adapter = OccasionAdapter().apply {
            // Stable ids must be enabled before the adapter is attached below, because
            // RecyclerView rejects the change once observers are registered.
            setHasStableIds(true)
            listener = this@OccasionFragment
        }

        with(view!!.findViewById<RecyclerView>(ViewIds.rvCards)) {
            adapter = this@OccasionFragment.adapter
            h(
                SpacingItemDecoration(20)
            )
            (itemAnimator as? u)?.setSupportsChangeAnimations(false)
        }
    }

    private fun bindContinueButton() {
        view!!.findViewById<MaterialButton>(ViewIds.btnContinue).setOnClickListener {
            W1().createCard()
        }
    }

    override fun onCardSelected(position: Int) {
        W1().selectCard(position)
    }

    override fun Y1(event: g.a.a.e.a) {
        when (event) {
            is OccasionsViewModel.CreateCardResult -> g.a.a.i.f_2.c(this)?.d(PhotoPickerFragment.factory.create(event.cardId))
        }
    }

    override fun a2(viewState: OccasionsViewState) {
        adapter.selectedIndex = viewState.selectedIndex
        adapter.submitList(viewState.cards)
        // Continue is enabled only while a card is selected; a null selectedIndex means none is.
        view!!.findViewById<MaterialButton>(ViewIds.btnContinue).isEnabled = viewState.selectedIndex != null
    }
}
