/*
 * Builds a bottom navigation strip from a list of keys, pairing each recognized key with a
 * fragment from its newInstance and three icons, and inflating one tab view per item. Tapping a
 * tab calls select, which repaints every icon and the bar background, then reports the index and
 * key to the OnCheckListener. Child views and the items list are addressed by the same index, so
 * they must stay one-to-one. The owner reads fragments back through getFragments and
 * getCurrentFragment and finds tabs with indexOfKey.
 */
package com.fendelix.chat.module.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.module.discover.DiscoveryFragment
import com.fendelix.chat.module.faceu.FaceFragment
import com.fendelix.chat.module.message.MessagesFragment
import com.fendelix.chat.module.user.MineFragment
import com.fendelix.chat.util.ResUtils

class BottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: OnCheckListener? = null
    /**
     * -1 means nothing is selected yet; getCurrentFragment must not be called until select has
     * run.
     */
    private var selectedIndex = -1
    private var items: MutableList<BottomItemWrapper> = ArrayList()

    fun setItems(keys: List<String>?, listener: OnCheckListener) {
        // Unknown keys are skipped, so a tab's index follows its position among recognized keys:
        // keys CHAT, X, DISCOVER put CHAT at 0 and DISCOVER at 1.
        keys?.forEach {
            when (it) {
                "CHAT" -> items.add(BottomItemWrapper(
                    key = "CHAT",
                    fragment = MessagesFragment.newInstance(),
                    selectResId = R.drawable.ic_main_tab_chat_selected,
                    unSelectWithTransparentBgResId = R.drawable.ic_main_tab_chat_unselected_alpha_bg,
                    unSelectWithWhiteBgResId = R.drawable.ic_main_tab_chat_unselected_white_bg
                ))

                "DASHBOARD" -> items.add(BottomItemWrapper(
                    key = "DASHBOARD",
                    fragment = MineFragment.newInstance(),
                    selectResId = R.drawable.ic_main_tab_profile_selected,
                    unSelectWithTransparentBgResId = R.drawable.ic_main_tab_profile_unselected_alpha_bg,
                    unSelectWithWhiteBgResId = R.drawable.ic_main_tab_profile_unselected_white_bg
                ))

                "ONCAM" -> items.add(BottomItemWrapper(
                    key = "ONCAM",
                    fragment = FaceFragment.newInstance(),
                    selectResId = R.drawable.ic_main_face_selected,
                    unSelectWithTransparentBgResId = R.drawable.ic_main_face_unselected_alpha_bg,
                    unSelectWithWhiteBgResId = R.drawable.ic_main_face_unselected_white_bg
                ))

                "DISCOVER" -> items.add(BottomItemWrapper(
                    key = "DISCOVER",
                    fragment = DiscoveryFragment.newInstance(),
                    selectResId = R.drawable.ic_main_discovery_selected,
                    unSelectWithTransparentBgResId = R.drawable.ic_main_discovery_unselected_alpha_bg,
                    unSelectWithWhiteBgResId = R.drawable.ic_main_discovery_unselected_white_bg
                ))

                else -> {}
            }
        }
        this.listener = listener
        LayoutInflater.from(context).run {
            // Views are created only after items is filled, one per item, and each click is bound
            // to its own index.
            repeat(items.size) { index ->
                inflate(R.layout.item_main_bottom_bar, this@BottomBar, false)
                    .apply {
                        setOnClickListener {
                            select(index)
                        }
                        this@BottomBar.addView(this)
                    }
            }
        }
    }

    fun setBadgeShow(index: Int, number: Int) {
        getChildAt(index).findViewById<TextView>(R.id.item_bottom_chat_unread).run {
            // Zero or a negative count hides the badge; the text is capped, so 150 shows "99+" and
            // 7 shows "7".
            visibility = if (number > 0) View.VISIBLE else View.GONE
            text = if (number <= 99) number.toString() else "99+"
        }
    }

    fun select(index: Int) {
        // Reselecting the current tab does nothing, and the listener is not called.
        if (index != selectedIndex) {
            // The tab being selected decides the style: ONCAM or DISCOVER give a transparent bar
            // and alpha-variant unselected icons, other tabs a white bar.
            val unSelectedAlpha = usesTransparentBg(index)
            this.setBackgroundColor(
                ResUtils.getColor(if (unSelectedAlpha) R.color.transparent else com.mbridge.msdk.R.color.white)
            )
            repeat(childCount) { i ->
                val view = getChildAt(i)
                // Child i is paired with items[i], so children and items must have matching order
                // and count.
                val item = items[i]
                val imageView = view.findViewById<ImageView>(R.id.img_item_bottom_bar)
                if (index == i) {
                    imageView.setImageResource(item.selectResId)
                } else if (unSelectedAlpha) {
                    imageView.setImageResource(item.unSelectWithTransparentBgResId)
                } else {
                    imageView.setImageResource(item.unSelectWithWhiteBgResId)
                }
            }
            selectedIndex = index
            listener?.onItemSelected(index, items[index].key)
        }
    }

    fun indexOfKey(key: String): Int {
        items.forEachIndexed { index, bottomItemWrapper ->
            if (bottomItemWrapper.key == key) {
                // The first match wins; -1 means the key was not among the recognized keys.
                return index
            }
        }
        return -1
    }

    fun getCurrentFragment(): Fragment {
        return items[selectedIndex].fragment
    }

    private fun usesTransparentBg(index: Int): Boolean = when (items[index].key) {
        "ONCAM", "DISCOVER" -> true
        else -> false
    }

    fun getFragments(): List<Fragment> {
        // A new list in tab order, so changes the caller makes to it do not touch items.
        val fragments = ArrayList<Fragment>(items.size)
        items.forEach {
            fragments += it.fragment
        }
        return fragments
    }

    /**
     * A single-method interface, so callers can pass a lambda.
     */
    fun interface OnCheckListener {
        fun onItemSelected(index: Int, key: String)
    }
}
