/*
 * Builds a configurable prompt from a PromptConfig. The constructor assembles a white
 * MaterialDialog with up to three optional buttons, then fills the card's title, subtext and
 * image, hiding each one whose value is empty. Each button handler opens that button's
 * call-to-action URL. showIfNeeded compares the config version with the last version saved in
 * ConfigPreferences to decide whether to display it.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.fendelix.chat.R
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.other.PromptConfig
import com.fendelix.chat.util.ChatUtils
import com.facebook.drawee.view.SimpleDraweeView

class PromptDialog(val context: Context, val promptConfig: PromptConfig) {

    private lateinit var dialog: MaterialDialog

    init {
        val builder = MaterialDialog.Builder(context).apply {
            customView(R.layout.dialog_simple_card, false)
            backgroundColor(Color.WHITE)
            // A blocker prompt cannot be cancelled, and the button handlers below do not call
            // dismiss for it.
            cancelable(!promptConfig.isBlocker)
            canceledOnTouchOutside(false)

            if (promptConfig.showPositiveButton) {
                positiveText(promptConfig.positiveText)
                if (!TextUtils.isEmpty(promptConfig.positiveButtonColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so a non-empty color must be in a form it accepts, such as #RRGGBB.
                    positiveColor(Color.parseColor(promptConfig.positiveButtonColor))
                }
                // Dismissal comes before the URL is opened, and the clipboard copy, labelled
                // "invite", only runs when copyText is non-empty.
                onPositive { dialog, _ ->
                    if (!promptConfig.isBlocker) {
                        dialog.dismiss()
                    }
                    ChatUtils.openUrl(context, promptConfig.positiveCallToAction)
                    if (!TextUtils.isEmpty(promptConfig.copyText)) {
                        ChatUtils.copyToClipboard(context.applicationContext, "invite", promptConfig.copyText)
                    }
                }
            }
            if (promptConfig.showNegativeButton) {
                negativeText(promptConfig.negativeText)
                if (!TextUtils.isEmpty(promptConfig.negativeButtonColor)) {
                    negativeColor(Color.parseColor(promptConfig.negativeButtonColor))
                }
                onNegative { dialog, _ ->
                    if (!promptConfig.isBlocker) {
                        dialog.dismiss()
                    }
                    ChatUtils.openUrl(context, promptConfig.negativeCallToAction)
                }
            }
            if (promptConfig.showNeutralButton) {
                neutralText(promptConfig.neutralText)
                if (!TextUtils.isEmpty(promptConfig.neutralButtonColor)) {
                    neutralColor(Color.parseColor(promptConfig.neutralButtonColor))
                }
                onNeutral { dialog, _ ->
                    if (!promptConfig.isBlocker) {
                        dialog.dismiss()
                    }
                    ChatUtils.openUrl(context, promptConfig.neutralCallToAction)
                }
            }
        }
        // The lateinit dialog is assigned inside init, so it is always set before showIfNeeded can
        // run.
        dialog = builder.build()

        //bind the custom view
        val view = dialog.customView
        val title = view?.findViewById<TextView>(R.id.title)
        if (TextUtils.isEmpty(promptConfig.title)) {
            title?.visibility = View.GONE
        }
        else {
            title?.text = promptConfig.title
        }

        val subText = view?.findViewById<TextView>(R.id.subtext)
        if (TextUtils.isEmpty(promptConfig.subText)) {
            subText?.visibility = View.GONE
        }
        else {
            subText?.text = promptConfig.subText
        }

        val image = view?.findViewById<SimpleDraweeView>(R.id.image)
        if (TextUtils.isEmpty(promptConfig.imageUrl)) {
            image?.visibility = View.GONE
        }
        else {
            // Visibility is set explicitly before the URL is loaded, and imageAspectRatio becomes
            // the ConstraintLayout ratio string that sizes the image.
            image?.visibility = View.VISIBLE
            image?.setImageURI(promptConfig.imageUrl)
            (image?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = promptConfig.imageAspectRatio
        }
    }

    fun showIfNeeded() {
        val lastVersion = ConfigPreferences.instance.getInt("last_prompt_version")
        // The prompt is skipped only when the stored version is at least this one and it is not a
        // blocker; for example, stored 3 with version 3 skips, version 4 shows, and a blocker
        // shows on every call.
        if (lastVersion >= promptConfig.version && !promptConfig.isBlocker) {
            //already shown
        }
        else {
            //show it
            dialog.show()
            // Saving the shown version makes the next call with the same version skip.
            ConfigPreferences.instance.putInt("last_prompt_version", promptConfig.version)
        }

    }
}
