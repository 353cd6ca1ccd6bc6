/*
 * Styles a Material toolbar from the string map in its StyleInfo's resultingStyle, reading the
 * keys background-color, icon-color and text-color. Each constructor funnels into init, which
 * loads styles unless the view is in the layout editor; onFinishInflate then sets the background
 * and icon colour once. onLayout recolours icons and text on every layout pass, so views attached
 * after inflation are also covered. Icon colouring walks every descendant depth-first, then
 * searches the whole activity window for the overflow button by its content description.
 */
package com.zenrania.changers.view.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.shared.getActivityFrom
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.StyleInfo
import com.google.android.material.appbar.MaterialToolbar

class StyleableToolbar : MaterialToolbar, IStyleable {
    override val styleInfo: StyleInfo = StyleInfo()

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // In the layout editor no styles are loaded here, and onFinishInflate applies none, so the
        // preview shows a plain MaterialToolbar.
        if (isInEditMode) {
            return
        }
        loadStyles(attrs, context, defStyleAttr, R.styleable.StyleableToolbar, 1, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        applyStyles()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // This runs after every layout pass, so recolouring and any posted menu-item tints repeat
        // each time; text-color is applied only here, never in applyStyles.
        val styles = styleInfo.resultingStyle

        styles.get("icon-color")?.let { iconColor ->
            Logger.logIfDebug(StyleableToolbar::class.java.simpleName, "COLOR? $iconColor")
            colorizeIcons(Colour.fromHex(iconColor).asInt)
        }

        styles.get("text-color")?.let { textColor ->
            Logger.logIfDebug(StyleableToolbar::class.java.simpleName, "COLOR? $textColor")
            applyTextColorRecursively(children, Colour.fromHex(textColor).asInt)
        }
    }

    override fun applyStyles() {
        val styles = styleInfo.resultingStyle

        styles.get("background-color")?.let {
            setBackgroundColor(Colour.fromHex(it).asInt)
        }.run { Logger.logIfDebug("StyleableToolbar", "background-color: $this") }

        styles.get("icon-color")?.let { iconColor ->
            Logger.logIfDebug(StyleableToolbar::class.java.simpleName, "COLOR? $iconColor")
            colorizeIcons(Colour.fromHex(iconColor).asInt)
        }
    }

    /**
     * Colors toolbar icons to a given [toolbarIconsColor]
     */
    fun colorizeIcons(@ColorInt toolbarIconsColor: Int) {
        // When getActivityFrom yields null, nothing is coloured at all, not even this toolbar's
        // own children, because the whole walk sits inside the let.
        val activity = context.getActivityFrom()
        Logger.logIfDebug(StyleableToolbar::class.java.simpleName, "ACTIVITY? $activity. COLOR? $toolbarIconsColor")
        activity?.let { nonNullActivity ->

            val colorFilter =
                PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY)

            applyColorFilterRecursively(children, colorFilter, toolbarIconsColor)

            // Colors overflow (three dots) button
            setOverflowButtonColor(nonNullActivity, colorFilter, toolbarIconsColor)
        }
    }

    private fun applyColorFilterRecursively(
        children: Sequence<View>,
        colorFilter: PorterDuffColorFilter,
        toolbarIconsColor: Int
    ) {
        // An empty sequence ends the recursion; the walk is pre-order: first child, then its
        // descendants, then the remaining siblings through drop(1).
        if (children.count() < 1) {
            return
        }

        val view = children.first()
        when {
            // The avatar background and toolbar logo keep their own colours in this branch.
            view is ImageView && (view.id != R.id.avatar_background && view.id != R.id.toolbar_logo) -> {
                view.drawable?.colorFilter = colorFilter
                view.drawable?.let { DrawableCompat.setTint(it, toolbarIconsColor) }
                ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(toolbarIconsColor))
            }
            // ImageButton extends ImageView, so this branch is reached only by an ImageButton
            // carrying one of the two ids excluded above.
            view is ImageButton -> {
                view.drawable?.colorFilter = colorFilter
                view.drawable?.let { DrawableCompat.setTint(it, toolbarIconsColor) }
            }
            view is ActionMenuView -> {
                val menuItems = view.childCount
                for (i in 0 until menuItems) {
                    val menuItem = view.getChildAt(i)
                    if (menuItem is ActionMenuItemView) {
                        val drawables = menuItem.compoundDrawables.size
                        for (k in 0 until drawables) {
                            if (menuItem.compoundDrawables[k] != null) {
                                // The tint is set in a posted runnable, so it runs on the main
                                // thread after the current pass and re-reads compoundDrawables at
                                // index k at that later time.
                                menuItem.post {
                                    menuItem.compoundDrawables.get(k).colorFilter = colorFilter
                                    DrawableCompat.setTint(menuItem.compoundDrawables.get(k), toolbarIconsColor)
                                }
                            }
                        }
                    }
                }
            }
        }

        if (view is ViewGroup) {
            applyColorFilterRecursively(view.children, colorFilter, toolbarIconsColor)
        }

        // Recursion depth grows with the number of siblings, because each call handles one view
        // and recurses on the remaining siblings.
        applyColorFilterRecursively(children.drop(1), colorFilter, toolbarIconsColor)
    }

    private fun applyTextColorRecursively(
        children: Sequence<View>,
        @ColorInt toolbarTextColor: Int
    ) {
        if (children.count() < 1) {
            return
        }

        val view = children.first()
        when {
            // A StyleableTextView is skipped and keeps its own colouring.
            view is TextView && view !is StyleableTextView -> {
                view.setTextColor(toolbarTextColor)
            }
            // Button extends TextView, so this is reached only by a Button that the first branch
            // skipped.
            view is Button -> {
                view.setTextColor(toolbarTextColor)
            }
            // Menu items are coloured here, and again when the walk descends into this
            // ActionMenuView's children.
            view is ActionMenuView -> {
                val menuItems = view.childCount
                for (i in 0 until menuItems) {
                    val menuItem = view.getChildAt(i)
                    if (menuItem is ActionMenuItemView) {
                        menuItem.setTextColor(toolbarTextColor)
                    }
                }
            }
        }

        if (view is ViewGroup) {
            applyTextColorRecursively(view.children, toolbarTextColor)
        }

        applyTextColorRecursively(children.drop(1), toolbarTextColor)
    }

    /**
     * Performs a search in the given activity's view for the overflow button. If it finds it, it colors if with
     * the given [colorFilter] and [color]
     */
    private fun setOverflowButtonColor(
        activity: AppCompatActivity,
        colorFilter: PorterDuffColorFilter,
        @ColorInt color: Int
    ) {
        // The lookup uses the overflow description text from the Applanga string lookup, so it
        // must match the content description the overflow button carries in the current locale.
        val overflowDescription = Applanga.getStringNoDefaultValue(
            activity,
            R.string.abc_action_menu_overflow_description
        )
        val decor = activity.window.decorView as ViewGroup
        val viewTreeObserver: ViewTreeObserver = decor.viewTreeObserver
        val outViews = ArrayList<View>()
        // The search covers the entire window, not only this toolbar, so the first matching view
        // anywhere in the activity is the one coloured.
        decor.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // With no match the overflow button is left uncoloured and nothing else happens.
        if (outViews.isEmpty()) {
            return
        }
        val overflow = outViews[0] as ImageView
        overflow.colorFilter = colorFilter
        ImageViewCompat.setImageTintList(overflow, ColorStateList.valueOf(color))
    }

    @Suppress("DEPRECATION")
    private fun removeOnGlobalLayoutListener(v: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        // Below Jelly Bean only the older removeGlobalOnLayoutListener exists; the Suppress
        // annotation silences the deprecation warning for that branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.viewTreeObserver.removeGlobalOnLayoutListener(listener)
        } else {
            v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
