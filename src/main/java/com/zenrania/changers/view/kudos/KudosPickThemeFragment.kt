/*
 * This screen lets the user choose a kudos theme. A SendKudosPreview shows the recipient's name
 * and picture above the theme list, and its background and message follow the current selection.
 * Arguments are read in onCreate. The adapter and preview are wired in onViewCreated. Themes are
 * loaded on every onStart through ReadKudosThemes, and the first theme is then preselected. The
 * hosting activity must implement Listener. The toolbar's up button dismisses the picker, and the
 * OK menu item reports the chosen theme, but only once one has been set.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.os.Bundle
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
import androidx.recyclerview.widget.RecyclerView

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.usecase.kudos.ReadKudosThemes
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.ViewUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class KudosPickThemeFragment : Hilt_KudosPickThemeFragment() {
    private lateinit var adapter: KudosPickThemeAdapter
    /**
     * Empty string when the argument is missing.
     */
    private lateinit var userName: String
    /**
     * Empty string when newInstance was given no picture.
     */
    private lateinit var userPicture: String
    private lateinit var listener: Listener
    /**
     * Stays uninitialized until bindThemes receives a non-empty list or the user taps a tile.
     * onOptionsItemSelected checks for this before using it.
     */
    private lateinit var selectedTheme: KudosTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)
        loadArgs()
    }

    private fun loadArgs() {
        userName = arguments?.getString(USER_NAME) ?: ""
        userPicture = arguments?.getString(USER_PICTURE) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.kudos_picktheme_fragment, container, false
        )

        setupToolbar(view)

        return view
    }

    private fun setupToolbar(rootView: View) {
        val activity = (activity as AppCompatActivity)
        // The toolbar and its title are looked up by IDs from the com.zenrania.changers.psd
        // resources, not this module's R.
        val toolbar =rootView.findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
        toolbar.navigationIcon = ViewUtils.navUpArrow(activity)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val text = rootView.findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title)
        Applanga.setText(text, translation.tr(R.string.kudos_selectTheme_toolbarTitle))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clears any entries already in the menu, so only this fragment's items are shown.
        menu.clear()
        Applanga.getMenuInflater(inflater).apply {
            inflate(R.menu.kudos_picktheme_menu, menu)
            // Applies the Applanga texts to the items just inflated.
            Applanga.localizeMenu(this, R.menu.kudos_picktheme_menu, menu)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Listener.
        listener = context as Listener
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                listener.onDismissThemePicker()
                true
            }
            R.id.kudos_ok -> {
                // If OK is pressed before any theme is selected, nothing is reported, but the
                // event still counts as handled.
                if (::selectedTheme.isInitialized) {
                    listener.onThemePicked(selectedTheme)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the themes are reloaded each time the fragment becomes visible
        // again. bindThemes is passed as the callback, and the IO scope and lifecycleScope go to
        // the use case along with the sync-state objects.
        ReadKudosThemes(
            ReadEntityCallback(::bindThemes),
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            LastSynced,
            LastFailure,
            kudosThemesRepository
        ).perform()
    }

    private fun bindThemes(themes: List<KudosTheme>) {
        ViewUtils.presentSafelyWithContext(this) {
            // Assigning the items makes the adapter redraw every tile.
            adapter.items = themes

            // With an empty list, selectedTheme stays unset and the OK item does nothing.
            if (themes.isNotEmpty()) {
                setSelectedTheme(themes[0])
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here, which comes before onStart in the fragment lifecycle, so
        // the lateinit adapter already exists when bindThemes assigns its items.
        adapter = KudosPickThemeAdapter().apply {
            listener = object : KudosPickThemeAdapter.Listener {
                override fun onSelectionChanged(item: KudosTheme) {
                    setSelectedTheme(item)
                }
            }
        }
        requireView().findViewById<SendKudosPreview>(R.id.kudos_picktheme_preview).let {
            it.recipientName = userName
        }
        requireView().findViewById<SendKudosPreview>(R.id.kudos_picktheme_preview).let {
            it.recipientPicture = userPicture
        }
        requireView().findViewById<RecyclerView>(R.id.kudos_picktheme_recyclerView).let {
            it.adapter = adapter
        }
    }

    /**
     * Records the choice for the OK item and mirrors it in the preview. The message uses the same
     * title, then slug, then empty fallback as the adapter's tile text, and a null background
     * becomes an empty string.
     */
    private fun setSelectedTheme(item: KudosTheme) {
        selectedTheme = item
        requireView().findViewById<SendKudosPreview>(R.id.kudos_picktheme_preview).let {
            it.backgroundImage = item.background ?: ""
        }
        requireView().findViewById<SendKudosPreview>(R.id.kudos_picktheme_preview).let {
            it.message = item.title ?: item.slug ?: ""
        }
    }

    interface Listener {
        fun onDismissThemePicker()
        fun onThemePicked(theme: KudosTheme)
    }

    companion object {
        const val USER_NAME = "user_name"
        const val USER_PICTURE = "user_picture"

        @JvmStatic
        fun newInstance(userName: String, userPicture: String? = null) = KudosPickThemeFragment().apply {
            arguments = Bundle().apply {
                putString(USER_NAME, userName)
                if (userPicture != null) {
                    putString(USER_PICTURE, userPicture)
                }
            }
        }
    }
}
