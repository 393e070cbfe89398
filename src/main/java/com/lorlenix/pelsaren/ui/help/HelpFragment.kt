/*
 * Shows a searchable help screen of question-and-answer sections. When the view is created it
 * first renders any document cached in preferences, then fetches a fresh one off the main thread.
 * Every change to the search text, the category choice or the loaded document rebuilds the list
 * through renderDocument. The filter buttons are reused while the section ids stay the same.
 * Expanded questions are tracked by item id in a set that outlives each render.
 */
package com.lorlenix.pelsaren.ui.help

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.FragmentHelpBinding
import app.pelsaren.HelpContentParser
import app.pelsaren.HelpDocument
import app.pelsaren.HelpItem
import app.pelsaren.HelpSection
import app.pelsaren.SpeechTextNormalizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField internal var binding: FragmentHelpBinding? = null
    @JvmField internal var document: HelpDocument? = null
    internal var isLoading = false
    /**
     * Null means the "all categories" button is active. Otherwise it holds a section id that must
     * exist in the current document.
     */
    @JvmField internal var selectedCategory: String? = null
    /**
     * Holds the ids of questions whose answers are shown. onDestroyView does not clear it, so
     * expansion survives view recreation while the fragment instance lives.
     */
    @JvmField internal val expandedQuestions = mutableSetOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // A missing cache entry or a parse failure both leave the document null. In that case
        // nothing is drawn until the fetch finishes.
        document = runCatching {
            HelpContentParser.getHelpPreferences(
                context,
                "https://api.vendor.example".trim().trimEnd('/')
            ).getString("document", null)?.let { json -> HelpContentParser.parseHelpContent(json) }
        }.getOrNull()

        document?.let { renderDocument(it) }

        binding!!.retryButton.setOnClickListener { loadHelp() }
        // Any edit re-filters the current document. Clearing the search text at the line below
        // also triggers this.
        binding!!.searchInput.doAfterTextChanged { document?.let { renderDocument(it) } }
        binding!!.clearSearch.setOnClickListener { binding!!.searchInput.setText("") }
        loadHelp()
    }

    fun loadHelp() {
        // The guard keeps only one fetch in flight. Repeated retry taps or calls are ignored until
        // it ends.
        if (isLoading) return
        isLoading = true
        // With a cached document already on screen, the label reads as a refresh rather than a
        // first load.
        binding!!.statusText.setText(
            if (document == null) R.string.help_loading
            else R.string.help_refreshing
        )
        binding!!.statusText.visibility = View.VISIBLE
        binding!!.retryButton.visibility = View.GONE

        val appContext = requireContext().applicationContext
        val cacheBaseUrl = "https://api.vendor.example".trim().trimEnd('/')
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = runCatching { withContext(Dispatchers.IO) { HelpContentParser.fetchHelpContent(appContext, cacheBaseUrl) } }.getOrNull()
            isLoading = false
            // The view may be gone by the time the fetch returns. In that case the result is
            // dropped after clearing the flag.
            val currentBinding = binding ?: return@launch
            if (loaded != null) {
                document = loaded
                renderDocument(loaded)
                currentBinding.statusText.visibility = View.GONE
            } else {
                // On failure the status label stays visible and the retry button appears. Any
                // previously rendered content is left as it is.
                currentBinding.retryButton.visibility = View.VISIBLE
            }
        }
    }

    fun renderDocument(document: HelpDocument) {
        // Drops the selection if the newly loaded document no longer has that section.
        selectedCategory = selectedCategory?.takeIf { id -> document.sections.any { it.id == id } }
        val filters = binding!!.categoryFilters
        // The leading null stands for the "all categories" filter.
        val categoryIds = listOf(null) + document.sections.map { it.id }
        // The filter row's tag stores the id list it was built from. The buttons are rebuilt only
        // when the ids or their order change.
        val rendered = filters.tag as? List<*>
        if (rendered != categoryIds) {
            filters.removeAllViews()
            val categories = buildList {
                add(null to getString(R.string.help_all_categories))
                document.sections.forEach { add(it.id to it.title) }
            }
            categories.forEach { (id, title) ->
                filters.addView(TextView(requireContext()).apply {
                    text = title
                    tag = id
                    textSize = 12f
                    gravity = Gravity.CENTER
                    setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
                    minHeight = dpToPx(40)
                    setBackgroundResource(R.drawable.bg_help_filter)
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = dpToPx(8) }
                    setOnClickListener {
                        // The "all" button's tag is null, so tapping it clears the selection.
                        selectedCategory = tag as String?
                        renderDocument(this@HelpFragment.document ?: return@setOnClickListener)
                    }
                })
            }
            filters.tag = categoryIds
        }
        // Titles are refreshed even when the buttons are kept. The offset of one skips the "all"
        // button at child 0.
        document.sections.forEachIndexed { index, section ->
            (filters.getChildAt(index + 1) as TextView).text = section.title
        }
        for (i in 0 until filters.childCount) {
            val button = filters.getChildAt(i) as TextView
            // The null tag equals a null selection, so the "all" button is highlighted when no
            // category is chosen.
            button.isSelected = button.tag == selectedCategory
            button.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (button.isSelected) R.color.accent_deep else R.color.text_secondary
                )
            )
        }
        binding!!.faqContent.removeAllViews()

        val rawQuery = binding!!.searchInput.text?.toString().orEmpty()
        val normalizedQuery = SpeechTextNormalizer.normalizeForSearch(rawQuery)
        // The query is normalized, stripped, and the tokens matched by SPACED_TOKEN_REGEX are
        // padded with spaces. It is then split on whitespace into distinct non-blank terms.
        val compactQuery = SpeechTextNormalizer.STRIP_REGEX.replace(normalizedQuery, "").trim()
        val spacedQuery = SpeechTextNormalizer.SPACED_TOKEN_REGEX.replace(compactQuery) { " ${it.value} " }
        val queryTerms = spacedQuery.split("\\s+".toRegex())
            .filter { it.isNotBlank() }
            .distinct()

        // A chosen category shows only its section. Without a category and with a blank query,
        // items listed in COMMON_QUESTION_IDS are gathered into one section, in that list's order,
        // skipping unknown ids. If none of them exist, all sections are shown.
        var sectionsToRender = if (selectedCategory != null) {
            document.sections.filter { it.id == selectedCategory }
        } else if (rawQuery.isBlank()) {
            val itemsById = document.sections.flatMap { it.items }.associateBy { it.id }
            val recommended = SpeechTextNormalizer.COMMON_QUESTION_IDS
                .mapNotNull { targetId -> itemsById[targetId] }
            if (recommended.isNotEmpty()) {
                listOf(HelpSection(recommended, "common", "常用问题"))
            } else {
                document.sections
            }
        } else {
            document.sections
        }
        // A non-blank query that normalizes to no terms leaves the sections unfiltered.
        if (queryTerms.isNotEmpty()) {
            sectionsToRender = sectionsToRender.mapNotNull { section ->
                val items = section.items.filter { item ->
                    val normalizedText = SpeechTextNormalizer.normalizeForSearch(
                        "${section.title} ${item.question} ${item.answer}"
                    )
                    // An item is kept only if every term appears in the normalized section title,
                    // question and answer, either exactly or through isLooseMatch.
                    queryTerms.all { term ->
                        normalizedText.contains(term) ||
                            isLooseMatch(normalizedText, term)
                    }
                }
                // Sections with no matching items are dropped, so they get no header.
                if (items.isEmpty()) null else HelpSection(items, section.id, section.title)
            }
        }

        binding!!.resultCount.text = getString(
            R.string.help_result_count,
            sectionsToRender.sumOf { it.items.size }
        )
        binding!!.noResults.visibility = if (sectionsToRender.isEmpty()) View.VISIBLE else View.GONE

        sectionsToRender.forEach { section ->
            layoutInflater.inflate(R.layout.item_help_section, binding!!.faqContent, false).also {
                (it as TextView).text = section.title
                binding!!.faqContent.addView(it)
            }

            section.items.forEach { faq ->
                layoutInflater.inflate(R.layout.item_help_faq, binding!!.faqContent, false).apply {
                    val questionText = findViewById<TextView>(R.id.faqQuestion)
                    val answerText = findViewById<TextView>(R.id.faqAnswer)
                    questionText.minHeight = dpToPx(48)
                    questionText.isFocusable = true
                    answerText.text = faq.answer
                    questionText.setOnClickListener {
                        // add returns false when the id is already present. That turns the tap
                        // into a toggle.
                        if (!expandedQuestions.add(faq.id)) {
                            expandedQuestions.remove(faq.id)
                        }
                        bindFaqItem(faq, questionText, answerText)
                    }
                    // Sets the initial +/− prefix, accessibility label and answer visibility from
                    // the shared expanded set.
                    bindFaqItem(faq, questionText, answerText)
                    binding!!.faqContent.addView(this)
                }
            }
        }
    }

    // Terms of three or more characters also match when their characters appear in order
    // within a short window starting at an occurrence of the first character.
    private fun isLooseMatch(text: String, term: String): Boolean {
        // The window is the term length plus four characters, counted from each occurrence of the
        // first character. For example, with term "abc" and text "axbyc", the window is 5
        // characters, 'b' is found at index 2 and 'c' at index 4, so the result is true.
        if (term.length < 3) return false
        for (start in text.indices) {
            if (text[start] != term[0]) continue
            val end = minOf(text.length, term.length + start + 4)
            var matched = 1
            for (index in start + 1 until end) {
                if (text[index] == term[matched]) {
                    matched++
                    if (matched == term.length) return true
                }
            }
        }
        return false
    }

    private fun bindFaqItem(faq: HelpItem, questionText: TextView, answerText: TextView) {
        val expanded = faq.id in expandedQuestions
        // The prefix marks the state visually. The content description gives screen readers the
        // matching expand or collapse wording.
        questionText.text = (if (expanded) "−  " else "+  ") + faq.question
        questionText.contentDescription = getString(
            if (expanded) R.string.help_collapse_question else R.string.help_expand_question,
            faq.question
        )
        answerText.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    private fun dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    companion object {
        /** Class-init markers the merged listener classes read. */
        @JvmField val stableFlags = 0
        @JvmField val INIT_MARKER = 0

        /** The Java listeners' form of [bindFaqItem]. */
        @JvmStatic
        fun bindFaqItem(fragment: HelpFragment, faq: HelpItem, questionText: TextView, answerText: TextView) =
            fragment.bindFaqItem(faq, questionText, answerText)
    }

    override fun onDestroyView() {
        // The lifecycle scope cancels a pending fetch before it can reset the flag. Clearing it
        // here lets the next view start loading.
        isLoading = false
        binding = null
        document = null
        super.onDestroyView()
    }
}
