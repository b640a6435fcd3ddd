/*
 * Inflates a native ad layout from the given resource and fills its title, description,
 * call-to-action, icon and main media areas from a CustomNativeAd. createView builds the view
 * first, and renderAdView then binds an ad into it. The views gathered while binding are exposed
 * through getClickViews, so that list reflects only the most recent successful bind.
 */
package com.fendelix.chat.app.sdks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fendelix.chat.R
import com.fendelix.chat.util.log.LogHelper
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.unitgroup.api.CustomNativeAd

class NativeAdRenderer(private val layoutResId: Int) : ATNativeAdRenderer<CustomNativeAd>
{
    /**
     * Rebuilt on each bind and holds just two views: the main media container and the
     * call-to-action text.
     */
    private val clickViews = ArrayList<View>()

    private fun bindAdViews(view: View, customAd: CustomNativeAd)
    {
        // Clearing the text and child views first lets one inflated view be rebound to another ad
        // without leftovers from the previous one.
        clickViews.clear()
        val titleTv = view.findViewById<TextView>(R.id.title_tv)
        val adDesc = view.findViewById<TextView>(R.id.desc_tv)
        val calltoActionTv = view.findViewById<TextView>(R.id.calltoaction_tv)
        val mainImageView = view.findViewById<FrameLayout>(R.id.main_image_layout)
        val iconImageView = view.findViewById<FrameLayout>(R.id.icon_ll)
        
        titleTv.text = ""
        adDesc.text = ""
        calltoActionTv.text = ""

        mainImageView.removeAllViews()
        iconImageView.removeAllViews()

        clickViews.add(mainImageView)
        clickViews.add(calltoActionTv)

        // The label is used only in the log line below, and any adType other than "1" or "2" logs
        // as "0".
        val adType = when(customAd.adType)
        {
            "1" -> "Video"
            "2" -> "Image"
            else -> "0"
        }

        LogHelper.info("NativeDemoRender", "Ad type:$adType")

        titleTv.visibility = View.VISIBLE
        adDesc.visibility = View.VISIBLE
        calltoActionTv.visibility = View.VISIBLE
        iconImageView.visibility = View.VISIBLE

        titleTv.text = customAd.title
        adDesc.text = customAd.descriptionText
        calltoActionTv.text = customAd.callToActionText

        // The ad's own icon view is preferred; without one, an image view is loaded from
        // iconImageUrl.
        if (customAd.adIconView == null)
        {
            val iconImage = ATNativeImageView(iconImageView.context)
            iconImage.setImage(customAd.iconImageUrl)
            iconImageView.addView(iconImage)
        }
        else
        {
            iconImageView.addView(customAd.adIconView)
        }

        // The media view is requested at the container's current width, which is 0 if the layout
        // has not been measured yet. When no media view comes back, the main image URL is shown
        // instead.
        val mediaView = customAd.getAdMediaView(mainImageView, mainImageView.width)
        if (mediaView != null)
        {
            mainImageView.addView(mediaView)
        }
        else
        {
            val mainImage = ATNativeImageView(mainImageView.context)
            mainImage.setImage(customAd.mainImageUrl)
            mainImageView.addView(mainImage)
        }
    }

    override fun createView(context: Context, networkType: Int): View
    {
        // Inflated without a parent, so the caller must attach it; networkType is not used.
        return LayoutInflater.from(context).inflate(layoutResId, null, false)
    }

    override fun renderAdView(view: View?, customAd: CustomNativeAd?)
    {
        // A null view or ad makes the call do nothing, leaving the previous binding and click list
        // in place.
        if(view != null && customAd != null)
        {
            bindAdViews(view, customAd)
        }
    }

    fun getClickViews() : List<View>
    {
        // Returns the internal list itself, so its contents change on the next bind.
        return clickViews
    }
}
