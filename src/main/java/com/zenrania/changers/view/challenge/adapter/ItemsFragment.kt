/*
 * Shows one titled number picker over a list of CityCompany entries and reports the chosen entry
 * through a callback. newInstance stores the title, a copy of the list and the callback in fields.
 * Then onCreateView inflates the binding, and onViewCreated fills the picker from those fields and
 * wires the change listener. An empty list hides the picker and reports null instead.
 */
package com.zenrania.changers.view.challenge.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.fragment.app.Fragment

import com.applanga.android.Applanga
import com.zenrania.changers.databinding.FragmentItemsLayoutBinding
import com.zenrania.changers.domain.model.challenge.CityCompany

import kotlin.jvm.JvmStatic

class ItemsFragment: Fragment() {
    /**
     * newInstance fills this with addAll, so the fragment holds its own copy and later edits to
     * the caller's list do not show here.
     */
    var list: ArrayList<CityCompany> = ArrayList()
    private var titleTxt = ""
    /**
     * Null until onViewCreated runs, then the same view as bindings.picker.
     */
    var picker: NumberPicker? = null
    private lateinit var onCityCompanySelected: (CityCompany?) -> Unit

    private lateinit var bindings: FragmentItemsLayoutBinding

    companion object {
        const val TITLE = "title"
        const val LIST = "list_items"

        @JvmStatic
        fun newInstance(title: String, list: ArrayList<CityCompany>,
                        onSelect: (CityCompany?) -> Unit): ItemsFragment {
              // Set up only through newInstance. onCityCompanySelected is lateinit and throws if
              // read before it is assigned.
              val fragment = ItemsFragment()
              fragment.titleTxt = title
              fragment.list.addAll(list)
              fragment.onCityCompanySelected = onSelect
              return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindings = FragmentItemsLayoutBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Applanga.setText(bindings.pickerTitle, titleTxt)
        picker = bindings.picker
        if (list.isNotEmpty()) {
            val names: Array<String> = list.map {
                it.display_name
            }.toTypedArray()
            // Picker values are 1-based indices into the list
            bindings.picker.minValue = 1
            bindings.picker.maxValue = names.size
            bindings.picker.displayedValues = names
        }else {
            bindings.picker.visibility = View.GONE
            // Tells the caller right away that nothing can be chosen; the guard skips the call
            // when no callback was assigned.
            if (::onCityCompanySelected.isInitialized) onCityCompanySelected.invoke(null)
        }
        bindings.picker.setOnValueChangedListener { _, _, newVal ->
            val item = list[newVal - 1]
            onCityCompanySelected.invoke(item)
        }
    }
}
