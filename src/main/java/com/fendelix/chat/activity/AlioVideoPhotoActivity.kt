/*
 * Hosts VideoPhotoFragment as a viewer for either an album opened at an index or a single video,
 * each with the anchor's info, passing the whole launch extras bundle to the fragment.
 */
package com.fendelix.chat.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.module.user.VideoPhotoFragment
import java.io.Serializable
import java.util.ArrayList

class AlioVideoPhotoActivity : AlioBaseActivity() {
    companion object {
        /**
         * The two launchers share only the "user_info" key; photos add "index" and "album", video
         * adds "video".
         */
        fun launchPhotos(context: Context, position: Int, album: ArrayList<String?>?, anchorInfo: AnchorInfo?) {
            val intent = Intent(context, AlioVideoPhotoActivity::class.java)
            intent.putExtra("index", position)
            intent.putExtra("album", album)
            intent.putExtra("user_info", anchorInfo)
            context.startActivity(intent)
        }

        fun launchVideo(context: Context, item: VideoInfo?, anchorInfo: AnchorInfo?) {
            val intent = Intent(context, AlioVideoPhotoActivity::class.java)
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("video", item as Serializable)
            intent.putExtra("user_info", anchorInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Left empty so the base activity's status bar coloring is skipped here.
     */
    override fun setStatusBarColor() {
        //do nothing
    }

    override fun createFragment(): Fragment {
        val args = intent.extras
        return VideoPhotoFragment.newInstance(args)
    }

    override fun finish() {
        super.finish()
        // R.anim.stay for both enter and exit replaces the default close transition.
        overridePendingTransition(R.anim.stay, R.anim.stay)
    }
}
