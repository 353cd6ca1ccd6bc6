/*
 * Lets the user pick an airport from a list bundled in the app's assets and hands it back to the
 * caller as an activity result. onCreate binds the views, wires the search field, clear button and
 * item-click listener, and then loadAirports parses the JSON on an IO coroutine and installs a
 * FilterableAirportAdapter once the activity is resumed. Typing updates the adapter's filter after
 * a short delay. Tapping an item finishes with RESULT_OK and the airport in the "airport" extra,
 * while the up button finishes with RESULT_CANCELED.
 */
package com.zenrania.changers.view.manualentry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.manualentry.Airport
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AirportSearchActivity: Hilt_AirportSearchActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * Stays null until the asset list is parsed, so filter updates made before then are dropped by
     * the safe call in afterTextChanged.
     */
    internal var adapter: FilterableAirportAdapter? = null
    private lateinit var searchField: EditText
    private lateinit var listener: FilterableAirportAdapter.Listener

    internal lateinit var clear: ImageView
    internal lateinit var recyclerView: RecyclerView

    /**
     * findViews must come first because every later step uses its lateinit views, and
     * setupListeners must assign listener before loadAirports builds the adapter with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.placesearch_activity)
        findViews()
        loadTranslations()
        setupColors()
        setupSystemBars()
        setupToolbar()
        setupListeners()
        loadAirports()
    }

    private fun loadAirports() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val inputStream: InputStream = assets.open("airports_list.json")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()

                val json: String = String(buffer, Charset.forName("UTF-8"))
                // Underscore naming maps a JSON key such as some_field onto a field named
                // someField.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                val list = gson.fromJson(json, Array<Airport>::class.java).toList()

                // lifecycleScope runs this block on the main thread, so the RecyclerView is
                // touched only from the UI thread, and it waits until the activity is resumed.
                lifecycleScope.launchWhenResumed {
                    with(recyclerView) {
                        layoutManager = LinearLayoutManager(this@AirportSearchActivity, LinearLayoutManager.VERTICAL, false)
                        // Inside with(recyclerView), adapter is the RecyclerView's own property,
                        // so also() copies the same instance into the activity field that the
                        // search filter uses.
                        adapter = FilterableAirportAdapter(
                            listener, list
                        ).also {
                            this@AirportSearchActivity.adapter = it
                        }
                    }
                }
            } catch (ex: IOException) {
                // On a read failure no adapter is set, and the list stays empty.
                ex.printStackTrace()
            }
        }
    }

    private fun loadTranslations() {
        Applanga.setHint(searchField, translation.tr(R.string.flightChooseAirportDefault))
    }

    private fun setupListeners() {
        searchField.addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(editable: Editable?) {
                // The clear button shows only while the field holds text.
                if (editable?.isNotEmpty() == true) {
                    clear.visibility = View.VISIBLE
                } else {
                    clear.visibility = View.GONE
                }

                // Each change launches its own delayed update. Typing "ab" sets the filter to "a"
                // and then to "ab", each 300 ms after its keystroke.
                lifecycleScope.launch {
                    // Short debounce before applying the filter
                    delay(300)
                    adapter?.filter = editable.toString()
                }
            }
        })

        // Assigned here rather than at construction. It must exist before loadAirports passes it
        // to the adapter.
        listener = object: FilterableAirportAdapter.Listener {
            override fun onItemClicked(airport: Airport) {
                val result = Intent()
                result.putExtra("airport", airport)
                setResult(Activity.RESULT_OK, result)
                finish()
            }

        }

        clear.setOnClickListener {
            Applanga.setText(searchField, "")
        }
    }

    private fun findViews() {
        recyclerView = findViewById(R.id.activity_placeSearch_recyclerView)
        // The toolbar id comes from a different module's R class than the other views.
        toolbar = findViewById(com.zenrania.changers.psd.R.id.toolbar)
        searchField = findViewById(R.id.activity_placeSearch_autocomplete)
        clear = findViewById(R.id.activity_placeSearch_clear)
    }

    private fun setupColors() {
        // The search field's background is tinted white.
        searchField.background?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(this, android.R.color.white))
            searchField.background = it
        }
    }

    private fun setupToolbar() {
        // An empty title leaves only the back arrow in the toolbar.
        toolbar.title = ""
        setToolbarBackground(R.color.red_plane)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ab_back_white)
    }

    private fun setupSystemBars() {
        window.navigationBarColor = Color.BLACK
    }

    /**
     * The up arrow cancels, so the caller can tell a dismissal from a pick, which comes with
     * RESULT_OK.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
        android.R.id.home -> {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(base: Context?) {
        // The base context is wrapped by Applanga before the activity attaches it.
        super.attachBaseContext(Applanga.wrap(base))
    }

    companion object {

        /**
         * Callers start this for a result and read the chosen airport from the "airport" extra
         * when the result is RESULT_OK.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, AirportSearchActivity::class.java)
    }
}
