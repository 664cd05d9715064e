/*
 * Shows the FAQ screen: each start logs an analytics event and asks the view model to load, and
 * each render turns the view state into a flat item list for FaqAdapter. The optional title goes
 * first, then questions and answers are paired in order, spanned answers get the underline rules,
 * and pairs with a blank side are dropped. The toolbar's navigation button pops back through the
 * navigator, and the adapter is created in onViewCreated.
 */
package hu.valnerio.sender.faq

import android.os.Bundle
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logFaqDisplayed
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.valnerio.sender.util.spans.addKey
import hu.valnerio.sender.util.spans.addSpanFactory
import hu.valnerio.sender.util.spans.addValue
import hu.valnerio.sender.util.spans.applySpanRules
import hu.valnerio.sender.util.spans.buildSpanRules
import hu.posta.kepeslap.R

class FaqFragment : RainbowCakeFragment<FaqViewState, FaqViewModel>() {
    /**
     * Maps the span key "style" with value "underline" to a new UnderlineSpan; render applies
     * these rules only to answers that are SpannedString.
     */
    private val underlineRules = buildSpanRules {
        addKey("style") {
            addValue("underline") {
                addSpanFactory { UnderlineSpan() }
            }
        }
    }

    //region Adapter
    private lateinit var adapter: FaqAdapter

    private fun setupRecyclerView() {
        // The adapter is lateinit. render throws if it runs before this has executed.
        adapter = FaqAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvFaq).adapter = adapter
    }
    //endregion

    //region View
    override fun getViewResource(): Int = R.layout.fragment_faq
    override fun render(viewState: FaqViewState) {
        val title = viewState.title
        val questions = viewState.questions
        val answers = viewState.answers

        val items = mutableListOf<FaqItem>()
        // A null title adds no title row, so the list then starts with an entry.
        title?.let { FaqTitleItem(it) }?.also { items.add(it) }
        val questionIterator = questions.iterator()
        val answerIterator = answers.iterator()
        // Capacity is the smaller of the two sizes when both are Collections, with 10 for any side
        // whose size isn't known without iterating; it only presizes the list.
        val faqEntries = ArrayList<FaqEntryItem>(
            minOf(
                if (questions is Collection<*>) questions.size else 10,
                if (answers is Collection<*>) answers.size else 10
            )
        )
        // Pairs by position and stops at the shorter side, so extra questions or answers are
        // dropped. Example: questions [q1, "", q3] and answers [a1, a2] give (q1, a1) and ("",
        // a2); q3 has no answer.
        while (questionIterator.hasNext() && answerIterator.hasNext()) {
            val faqQuestion = questionIterator.next()
            // Any other CharSequence, such as a plain String, is kept as it is, without the
            // underline rules.
            val faqAnswer = answerIterator.next().let { charSequence ->
                when (charSequence) {
                    is SpannedString -> charSequence.applySpanRules(underlineRules)
                    else -> charSequence
                }
            }
            FaqEntryItem(faqQuestion, faqAnswer).also { faqEntries.add(it) }
        }
        // Blank entries are filtered after pairing, so a blank question still uses up its answer
        // and later pairs don't shift; in the example above only (q1, a1) remains.
        faqEntries
            .filter { (question, answer) -> question.isNotBlank() && answer.isNotBlank() }
            .also { items.addAll(it) }

        // ListAdapter diffs this against the previous list with FaqDiffCallback and updates only
        // the rows that differ.
        adapter.submitList(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                // With no navigator the tap does nothing.
                navigator?.popBack()
            }
    }


    //endregion

    //region ViewModel
    // Obtains the ViewModel from the application's factory in the fragment scope
    override fun provideViewModel(): FaqViewModel {
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws IllegalStateException when the application isn't a RainbowCakeApplication or its
        // injector is null.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            // Default scope ties the view model to this fragment, so the same instance comes back
            // after a configuration change.
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(FaqViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, FaqViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(FaqViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, FaqViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(FaqViewModel::class.java)
                }
            }
        }
    }
    //endregion

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, not only on first creation, so the event is logged
        // and load is requested on every return to the screen.
        getAnalytics()?.logFaqDisplayed()
        viewModel.load()
    }
}
