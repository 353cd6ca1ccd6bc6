/*
 * Shows a list of strings as a bottom sheet, and a tap on a row reports that row's index and text
 * to a listener and then closes the sheet. The list travels in the fragment's argument bundle.
 * onCreate reads it back and onViewCreated wraps it in an ArrayAdapter. The listener is a plain
 * property and is not kept in the arguments, so a recreated sheet has no listener until the caller
 * sets one again.
 */
package com.zenrania.changers.view.shared

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import com.zenrania.changers.R
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment

class SelectOptionBottomSheetFragment: BaseBottomSheetDialogFragment() {
  interface OnSelectListener {
    fun onSelect(index: Int, option: String)
  }

  companion object {
    private const val OPTIONS = "options"
    /**
     * Putting the list into the arguments, instead of a field, lets the system rebuild the
     * fragment with the same options after recreation.
     */
    fun newInstance(options: ArrayList<String>): SelectOptionBottomSheetFragment {
      val fragment = SelectOptionBottomSheetFragment()
      val args = Bundle()
      args.putStringArrayList(OPTIONS, options)
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var options: ArrayList<String>
  var listener: OnSelectListener? = null
  /** The setter form most callers use; the JVM name keeps it apart from the property's setter. */
  @JvmName("setOnSelectListener")
  fun setListener(listener: OnSelectListener?) { this.listener = listener }
  private lateinit var listView: ListView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the arguments or the list are missing, the list is empty, so the sheet shows no rows and
    // the lateinit property is still set.
    options = arguments?.getStringArrayList(OPTIONS) ?: arrayListOf()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.selectoption_fragment, container, false)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    listView = view.findViewById<View>(R.id.select_list) as ListView

    // Keep the parent from intercepting scroll gestures while the list is touched
    listView.setOnTouchListener { v, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Asks the parent not to steal the gesture for its own scrolling, so the list itself
          // scrolls inside the sheet.
          v.parent.requestDisallowInterceptTouchEvent(true)
        }
        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
      }
      // The event still goes to the list's own handler, and returning true marks it as consumed.
      v.onTouchEvent(event)
      true
    }
    // Without a context no adapter or click handler is set, and the sheet stays empty.
    context?.let {
      val adapter: ArrayAdapter<String> = ArrayAdapter<String>(it, R.layout.selectoption_item, R.id.selectoption_item_text, options)

      listView.adapter = adapter

      listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
        listener?.onSelect(position, options[position])
        // The sheet closes after the callback, including when no listener is set.
        dismiss()
      }
    }


  }
}
