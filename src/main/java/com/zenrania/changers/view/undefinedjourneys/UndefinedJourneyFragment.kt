package com.zenrania.changers.view.undefinedjourneys

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.tracking.ITrackingApi.DefineJourneysRequestData.JourneyDefinition
import com.zenrania.changers.databinding.FragmentUndefinedjourneyListBinding
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Either
import com.zenrania.changers.domain.model.shared.Left
import com.zenrania.changers.domain.model.shared.Right
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneys
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneysCount
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.stats.StatisticsFragment
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyRecyclerViewAdapter.Separator
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint
class UndefinedJourneyFragment : Hilt_UndefinedJourneyFragment() {

    private var listener: OnListFragmentInteractionListener? = null
    private lateinit var adapter: UndefinedJourneyRecyclerViewAdapter
    private lateinit var binding: FragmentUndefinedjourneyListBinding

    @JvmField var contents = emptyList<Either<UndefinedJourney, Separator>>()
    @JvmField var filteredContents = emptyList<Either<UndefinedJourney, Separator>>()

    private val undefinedJourneysRepository = RepositoryFactory.createUndefinedJourneysRepository()
    private val undefinedJourneyCountRepository = RepositoryFactory.createUndefinedJourneyCountRepository()

    private val callback: ReadEntity.Callback<List<UndefinedJourney>> = object : ReadEntity.Callback<List<UndefinedJourney>> {

        override fun onCachedResultReady(cachedVersion: List<UndefinedJourney>) {
            super.onCachedResultReady(cachedVersion)
        }

        // The refresh failed, but cached journeys are still shown, with no error view.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<UndefinedJourney>) {
            Logger.logIfDebug(TAG, "GOT ${cachedVersion.size} UNDEFINED journeys")
            setupList(cachedVersion)
            this@UndefinedJourneyFragment.setErrorView(false)
        }

        override fun onSuccess(entity: List<UndefinedJourney>) {
            Logger.logIfDebug(TAG, "GOT ${entity.size} UNDEFINED journeys")
            setupList(entity)
            this@UndefinedJourneyFragment.setErrorView(false)
        }

        override fun onError(throwable: Throwable) {
            this@UndefinedJourneyFragment.setErrorView(true)
        }
    }

    private val isRefreshing = AtomicBoolean(false)

    /**
     * Ids of journeys to hide. Setting it refilters the current contents straight away.
     */
    var filter: List<Long> = emptyList()
        set(value) {
            field = value
            applyFilterToContents()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener; any other host fails at attach.
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips a second refresh while one is already running; the flag is cleared when the count
        // arrives.
        if (isRefreshing.getAndSet(true)) {
            return
        }
        showLoading()
        countUndefinedJourneys()
    }

    private fun countUndefinedJourneys() {
        ReadUndefinedJourneysCount(
            ReadEntityCallback({ count->
                isRefreshing.set(false)
                // A zero count shows the empty view without requesting any page.
                if (count > 0) {
                    loadAFewJourneys()
                } else {
                    showEmptyView()
                    hideLoading()
                }
            }), CoroutineScope(Dispatchers.IO), lifecycleScope, undefinedJourneyCountRepository, LastSynced, LastFailure
            , true).perform()
    }

    private fun showLoading() {
        binding.fragmentUndefinedJourneyListLoading.root.visibility = View.VISIBLE
    }

    /**
     * Turns one page of journeys into list rows and appends them to contents. Runs off the main
     * thread; the view is touched only later via applyFilterToContents.
     */
    private fun setupList(newContents: List<UndefinedJourney>) {
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(Dispatchers.IO) {
            Logger.logIfDebug(TAG, "Contents before: $contents")
            Logger.logIfDebug(TAG, "New contents: $newContents")
            // Ascending order lets each day be read as one unbroken run; reversing below makes the
            // list newest first.
            val sortedContents = newContents.sortedBy { it.startTime }
            val positions = ArrayList<Either<UndefinedJourney, Separator>>()
            // journeys grouped per day, each day closed by a separator, newest first
            val newPositions = if (sortedContents.isNotEmpty()) {
                var i = 0
                do {
                    val localNewDate = sortedContents[i].startTime()?.toLocalDate()
                    var counter = 0
                    var distance = .0
                    // Collects the run of journeys sharing one start date. A journey with no
                    // distance adds 0 km to the day's total.
                    while (i < sortedContents.size && localNewDate == sortedContents[i].startTime()?.toLocalDate()) {
                        positions.add(Left(sortedContents[i]))
                        counter += 1
                        distance += sortedContents[i].distance?.kilometers ?: 0.0
                        i += 1
                    }
                    // Journeys with no start date still get rows but no separator.
                    if (localNewDate != null)
                        positions.add(Right(Separator(localNewDate,counter,Distance(distance))))
                } while (i < sortedContents.size)
                // Before reversing, each separator follows its day's journeys; afterwards it comes
                // first. For example, A (day 1, 9:00), B (day 1, 10:00) and C (day 2) become
                // [Sep(day 2, 1), C, Sep(day 1, 2), B, A].
                positions.reversed()
            } else {
                emptyList()
            }
            // Pages are appended, so each page is grouped on its own. A day split across two pages
            // gets two separators.
            contents = contents + newPositions
            Logger.logIfDebug(TAG, "Contents after: $contents")
            applyFilterToContents()
        }
    }

    private fun loadAFewJourneys() {
        showLoading()
        ReadUndefinedJourneys(callback, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                undefinedJourneysRepository, contents.size , 20, LastSynced, LastFailure).perform()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUndefinedjourneyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        adapter = UndefinedJourneyRecyclerViewAdapter(binding.fragmentUndefinedJourneyListList.context, listener)
        val layoutManager = LinearLayoutManager(context)
        with(binding.fragmentUndefinedJourneyListList) {
            adapter = this@UndefinedJourneyFragment.adapter
            this.layoutManager = layoutManager
        }
        Applanga.setText(binding.fragmentUndefinedJourneyListEmptyViewTitle, translation.tr(R.string.undefined_emptyview_title))
        Applanga.setText(binding.fragmentUndefinedJourneyListEmptyViewText, Utils.fromHtml(translation.tr(R.string.undefined_emptyview_text)))
        binding.fragmentUndefinedJourneyListEmptyViewText.setOnClickListener { _ ->
            startActivity(StatisticsFragment.newIntent(requireContext()))
        }
        binding.fragmentUndefinedJourneyListList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The visible loading indicator stops a new page request while one is in flight.
                if (!binding.fragmentUndefinedJourneyListLoading.root.isVisible) {
                    // request next page when some items have been passed by
                    if (layoutManager.findLastVisibleItemPosition() > adapter.list.size - 2) {
                        loadAFewJourneys()
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun setErrorView(error: Boolean?) {
        // Callbacks may arrive after the fragment has been removed, when the binding views must
        // not be touched.
        if (!isAdded) {
            return
        }
        if (error == true) {
            binding.fragmentUndefinedJourneyListLoading.root.visibility = View.GONE
            binding.fragmentUndefinedJourneyListEmpty.visibility = View.GONE
            binding.fragmentUndefinedJourneyListError.visibility = View.VISIBLE
            Applanga.setText(binding.fragmentUndefinedJourneyListError, translation.tr(R.string.could_not_load_undefined))
        } else {
            hideLoading()
            binding.fragmentUndefinedJourneyListEmpty.visibility = View.GONE
            binding.fragmentUndefinedJourneyListError.visibility = View.GONE
        }
    }

    private fun hideLoading() {
        binding.fragmentUndefinedJourneyListLoading.root.visibility = View.GONE
    }

    internal fun updateList(list: List<Either<UndefinedJourney, Separator>>) {
        // Ignores results that arrive after detach or while the activity is finishing.
        if (isAdded) activity?.takeIf { !it.isFinishing }?.apply {
            adapter.list = list
            adapter.notifyDataSetChanged()
            hideLoading()
            hideErrorView()
            // An empty list can also result from the filter hiding every journey.
            if (list.isEmpty()) showEmptyView() else hideEmptyView()
        }
    }

    private fun hideErrorView() {
        binding.fragmentUndefinedJourneyListError.visibility = View.GONE
    }

    private fun hideEmptyView() {
        binding.fragmentUndefinedJourneyListEmpty.visibility = View.GONE
    }

    private fun showEmptyView() {
        binding.fragmentUndefinedJourneyListEmpty.visibility = View.VISIBLE
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    interface OnListFragmentInteractionListener {
        fun onItemClicked(item: UndefinedJourney)
        fun onJourneyDiscarded(journey: UndefinedJourney)
        fun onJourneyDefined(journey: UndefinedJourney, type: TransactionType)
        fun onAllJourneysDefined(definitions: List<JourneyDefinition>)
    }

    /**
     * Defines only the journeys currently visible after filtering that have a best guess.
     * Separators and journeys without a guess are skipped. The list may be empty.
     */
    fun defineAll() {
        val definitions: MutableList<JourneyDefinition> = mutableListOf()
        filteredContents.forEach {
                either -> when (either){
                    is Right<Separator> -> {}
                    is Left<UndefinedJourney> -> {
                        if (either.value.bestGuess != null) {
                            definitions.add(JourneyDefinition(
                                    either.value.id,
                                    either.value.bestGuess!!.code))
                        }
                    }
                }
        }

        listener?.onAllJourneysDefined(definitions)
    }

    private fun applyFilterToContents() {
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(Dispatchers.IO){
            Logger.logIfDebug(this@UndefinedJourneyFragment::class.simpleName, "Filter: $filter")
            // journeys in the filter are hidden, as are separators with no visible journey left
            val filtered = contents.filterIndexed { index, either ->
                with (either) {
                    when (this) {
                        is Left<UndefinedJourney> -> {
                            !filter.contains(this.value.id)
                        }
                        is Right<Separator> -> {
                            var result = false
                            // A separator's journeys are the rows after it, up to the next
                            // separator. It stays only if at least one of them is not filtered.
                            // For example, with [Sep, j1, j2] and filter [j1, j2], the separator
                            // is dropped too.
                            for (pos in index+1 until contents.size) {
                                if (contents.getOrNull(pos) is Right<Separator>) {
                                    break
                                }
                                if (contents.getOrNull(pos) is Left<UndefinedJourney> &&
                                        !filter.contains((contents.getOrNull(pos) as Left<UndefinedJourney>).value.id)) {
                                    result = true
                                    break
                                }
                            }
                            result
                        }
                    }
                }
            }
            filteredContents = filtered
            Logger.logIfDebug(TAG, "filtered: $filteredContents")
            // Defers the UI update until the fragment is resumed, on the main thread, since this
            // block runs on IO.
            lifecycleScope.launchWhenResumed { updateList(filtered) }
        }
    }

    companion object {
        val TAG = UndefinedJourneyFragment::class.simpleName
    }
}
