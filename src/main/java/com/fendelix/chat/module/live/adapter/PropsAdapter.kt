/*
 * Configures AbsWidgetsAdapter for VPBProp items by copying the placeholder icon, divider resource
 * and click listener into the base fields.
 */
package com.fendelix.chat.module.live.adapter

import android.content.Context
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.data.model.chat.VPBProp

class PropsAdapter(context: Context, onItemClickListener: ItemClickListener<VPBProp>?,
                   dataImgRes: Int, dividerResId: Int) : AbsWidgetsAdapter<VPBProp>(context) {
    init {
        icon = dataImgRes
        mDividerResId = dividerResId
        this.onItemClickListener = onItemClickListener
    }
}
