/*
 * Shows a paged, searchable list of kudos participants from which the user picks one recipient, or
 * types an email address instead, and passes the choice to the host activity through Listener.
 * Text typed into the filter field becomes the search query and restarts paging from page 1. Each
 * restart bumps a generation counter, so replies to older requests are dropped. fetchData loads
 * one page at a time through ReadKudosParticipants, and bindData replaces or appends rows and sets
 * the empty-state text. The Next menu item stays enabled only while a row is selected or the field
 * holds a valid email address.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.kudos.KudosWebApi
import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.domain.usecase.kudos.ReadKudosParticipants
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.kudos_selectrecipients_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class KudosSelectRecipientsFragment: Hilt_KudosSelectRecipientsFragment(),
    OrganisationAreaMemberAdapter.Listener {

    private lateinit var adapter: OrganisationAreaMemberAdapter
    /**
     * Set in onAttach by casting the host context, so a host that does not implement Listener
     * fails with ClassCastException there.
     */
    private lateinit var listener: Listener

    /**
     * Page number the next fetch will request. fetchData post-increments it, so it reads 2 once
     * the first page is in flight, and onError steps it back.
     */
    private var currentPage = 1
    /**
     * True once a page came back shorter than PAGE_LIMIT. After that fetchData does nothing until
     * resetList clears it.
     */
    private var lastDataLoaded = false
    private var isLoadingData = false
    /**
     * Set just before the selected email is written into the filter field, so the afterTextChanged
     * that follows skips one search reset.
     */
    private var isLocked = false
    private var searchQuery: String? = null
    /**
     * Bumped by every resetList. Callbacks compare it with the value captured when their request
     * started and ignore results from older generations.
     */
    private var requestGeneration = 0
    /**
     * Assigned in onCreateOptionsMenu and read by refreshNextEnabled.
     */
    lateinit var next: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.kudos_selectrecipients_fragment, container, false)
        setupToolbar(rootView)
        return rootView
    }

    private fun setupToolbar(rootView: View) {
        val activity = activity as AppCompatActivity
        val toolbar = rootView.findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
        toolbar.navigationIcon = ViewUtils.navUpArrow(activity)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Applanga.setText(
            rootView.findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title),
            translation.tr(R.string.kudos_selectRecipient_toolbarTitle)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only this fragment's items, rather than adding them to whatever
        // the menu already holds.
        menu.clear()
        val menuInflater = Applanga.getMenuInflater(inflater)
        menuInflater.inflate(R.menu.kudos_selectrecipients_menu, menu)
        Applanga.localizeMenu(menuInflater, R.menu.kudos_selectrecipients_menu, menu)
        next = menu.findItem(R.id.kudos_next)
        refreshNextEnabled()
    }

    private fun refreshNextEnabled() {
        next.isEnabled = adapter.selectedId != null ||
            kudos_selectrecipients_filterEditText.text.toString().isValidEmail()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        createAdapter()
        setupListeners()
    }

    private fun setupListeners() {
        kudos_selectrecipients_filterEditText.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                if (isLocked) {
                    isLocked = false
                    return
                }
                // Empty text becomes a null query, so the next request is sent without a filter.
                searchQuery = if (s.toString().isEmpty()) null else s.toString()
                resetList()
                refreshNextEnabled()
            }
        })
    }

    /**
     * Bumping the generation before fetchData makes any reply still in flight be ignored. Clearing
     * isLoadingData lets the new request start instead of being blocked by that pending one.
     */
    private fun resetList() {
        lastDataLoaded = false
        currentPage = 1
        isLoadingData = false
        requestGeneration++
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        fetchData()
    }

    /**
     * Null and empty input return false before the matcher runs.
     */
    private fun CharSequence?.isValidEmail() =
        this != null && this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    private fun createAdapter() {
        // The adapter gets fetchData as a callback. fetchData's own guards ignore the call while a
        // page is loading or after the last page.
        adapter = OrganisationAreaMemberAdapter(translation) { fetchData() }
        kudos_selectrecipients_peopleRecyclerView.adapter = adapter
        kudos_selectrecipients_peopleRecyclerView.layoutManager = LinearLayoutManager(
            kudos_selectrecipients_peopleRecyclerView.context,
            RecyclerView.VERTICAL,
            false
        )
        adapter.listener = this
    }

    private fun loadTranslations() {
        Applanga.setText(
            kudos_selectrecipients_title,
            translation.tr(R.string.kudos_selectRecipient_title)
        )
        Applanga.setText(
            kudos_selectrecipients_message,
            translation.tr(R.string.kudos_selectRecipient_message)
        )
        Applanga.setHint(
            kudos_selectrecipients_filterEditText,
            translation.tr(R.string.kudos_selectRecipient_emailHint)
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes, dropping rows loaded before.
        resetList()
    }

    /**
     * When newDataSet is true the rows are replaced, otherwise appended. With no rows, the empty
     * view names an unknown email if the query is a valid address, and otherwise says nothing
     * matches. A null query counts as not valid. With rows, the empty view text is cleared.
     */
    private fun bindData(members: List<KudosParticipant>, newDataSet: Boolean) {
        if (newDataSet) adapter.data.clear()
        adapter.data.addAll(members)
        adapter.notifyDataSetChanged()

        Applanga.setText(
            kudos_selectrecipients_emptyView,
            if (adapter.itemCount < 1) {
                if (searchQuery.isValidEmail())
                    translation.tr(R.string.kudos_selectRecipient_unknownEmail)
                else
                    translation.tr(R.string.kudos_selectRecipient_searchMatchesNobody)
            } else {
                ""
            }
        )
    }

    private fun fetchData() {
        // Both guards make repeated calls harmless: nothing is requested after the last page or
        // while a page is loading.
        if (lastDataLoaded) return
        if (isLoadingData) return
        kudos_selectrecipients_progress.visibility = View.VISIBLE
        isLoadingData = true
        // Captured so the callbacks can tell whether a reset happened while this request was
        // running.
        val generation = requestGeneration
        ReadKudosParticipants(
            object : ReadKudosParticipants.Callback {
                override fun onSuccess(users: List<KudosParticipant>) {
                    if (generation != requestGeneration) return
                    // The view is gone, so only the loading flag is cleared and no views are
                    // touched.
                    if (view == null) {
                        isLoadingData = false
                        return
                    }
                    // A page shorter than the limit marks the end. A full page allows one more
                    // request, which may come back short or empty.
                    lastDataLoaded = users.size < ReadKudosParticipants.PAGE_LIMIT
                    // The first page (currentPage has moved on to 2) replaces the list; later
                    // pages, with or without a search query, are appended to what is shown.
                    bindData(users, currentPage == 2)
                    kudos_selectrecipients_progress.visibility = View.GONE
                    isLoadingData = false
                }

                override fun onError(t: Throwable) {
                    // Reported before the generation check, so failures of stale requests are
                    // reported too.
                    ErrorReportService.report(t)
                    if (generation != requestGeneration) return
                    // Undoes the post-increment, so the next fetch asks for the same page again.
                    currentPage--
                    if (view != null) kudos_selectrecipients_progress.visibility = View.GONE
                    isLoadingData = false
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            currentPage++,
            searchQuery,
            KudosWebApi(WebClient.forSst, AuthStorageService)
        ).perform()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                listener.onNavigateUpFromKudos()
                return true
            }
            R.id.kudos_next -> {
                // Looks up the selected id among the loaded rows. If no row matches, the field
                // text is passed on as an email address instead.
                val participant = adapter.data.firstOrNull { it.id == adapter.selectedId }
                if (participant != null)
                    listener.onRecipientSelected(participant)
                else
                    listener.onRecipientSelected(kudos_selectrecipients_filterEditText.text.toString())
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    interface Listener {
        fun onNavigateUpFromKudos()
        fun onRecipientSelected(member: KudosParticipant)
        fun onRecipientSelected(email: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as Listener
    }

    /**
     * Called by the adapter when the selection changes. It writes the item's email into the field,
     * and the isLocked flag stops that write from restarting the search.
     */
    override fun onSelectedItemChanged(selectedId: Long?, email: String?) {
        refreshNextEnabled()
        // Prevents a new fetch of the list because of a change in the edit text
        isLocked = true
        Applanga.setText(kudos_selectrecipients_filterEditText, email)
    }

    companion object {
        @JvmStatic
        fun newInstance() = KudosSelectRecipientsFragment().apply {
            arguments = Bundle()
        }
    }
}
