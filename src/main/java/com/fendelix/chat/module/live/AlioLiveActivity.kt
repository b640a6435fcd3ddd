/*
 * Hosts the call screens. The companion launchers put live_type, user_info and a numeric call_type
 * into an intent and start this activity. onCreate secures and wakes the window, inflates the
 * layout, and then calls handleIntent, which asks LiveFragmentFactory for a fragment and adds it
 * to R.id.container. The overloads that take an id first fetch AnchorInfo through ChatRepository,
 * and callback classes in this package then start this activity or stop the ring. Camera and audio
 * permissions are requested after the fragment is added, and onDestroy releases the AIAHelper
 * singleton.
 */
package com.fendelix.chat.module.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.helper.AIAHelper
import com.fendelix.chat.module.live.AutoCallCallback
import com.fendelix.chat.module.live.MakeCallCallback
import com.fendelix.chat.module.live.MockCallCallback
import com.fendelix.chat.module.live.RingCallCallback
import com.fendelix.chat.module.live.factory.LiveFragmentFactory
import com.fendelix.chat.module.live.ui.EndCallFragment
import com.fendelix.chat.module.permission.PermissionGroups
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.LocaleManager
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions

class AlioLiveActivity : AlioBaseActivity(), EasyPermissions.PermissionCallbacks {
    private fun handleIntent() {
        // The factory is built on this activity's fragment manager and gets the whole intent, so
        // the extras written by the companion launchers decide what it returns.
        val factory: LiveFragmentFactory = LiveFragmentFactory(supportFragmentManager)
        val liveFragment = factory.createFragment(intent)
        // A null result means no fragment matched this intent, so the activity closes instead of
        // showing an empty container.
        if (liveFragment == null) {
            finish()
            return
        }
        // 获取FragmentManager实例
        val fragmentManager = supportFragmentManager
        // 开始一个事务
        val transaction = fragmentManager.beginTransaction()
        // EndCallFragment slides in vertically with the push_up animations, and every other
        // fragment slides in horizontally.
        if (liveFragment is EndCallFragment) transaction.setCustomAnimations(
            R.anim.push_up_in, R.anim.push_up_out
        )
        else transaction.setCustomAnimations(
            R.anim.push_left_in, R.anim.push_left_out
        )
        // 添加Fragment到容器
        transaction.add(R.id.container, liveFragment)
        // 添加到back栈，不允许时直接关闭页面
        if (transaction.isAddToBackStackAllowed) {
            transaction.addToBackStack(null)
            // 提交事务
            transaction.commit()
        } else {
            // When the transaction does not allow back-stack entries it is never committed, so the
            // fragment is not shown and the page closes.
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The saved locale is applied only on API 24 and above. On older versions the base context
        // is used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var saved: Locale? = LocaleManager.getInstance().savedLocale
            // A saved locale takes precedence, and the current locale is the fallback when none
            // has been saved.
            if (saved == null) saved = LocaleManager.getInstance().currentLocale
            super.attachBaseContext(LocaleManager.wrapContext(newBase, saved))
            return
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
        // Every finish, including the early ones in handleIntent, plays this exit animation pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of the call screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        // The flags are ORed so the existing window flags are kept. Together they keep the display
        // on, let the activity show over the lock screen and turn the screen on when it opens.
        window.attributes = window.attributes?.apply {
            val lp = this
            lp.flags = lp.flags or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        }
        setContentView(R.layout.act_alio_live)
        // The fragment is added before the permission check, so it is on screen even while camera
        // and audio are still missing. The request uses code 2 and an empty rationale.
        handleIntent()
        if (!EasyPermissions.hasPermissions(this, *PermissionGroups.cameraAndAudioPermissions)) {
            EasyPermissions.requestPermissions(
                this, "", 2, *PermissionGroups.cameraAndAudioPermissions
            )
        }
    }

    /**
     * The body is empty, so the back key does nothing, and the page closes only when code calls
     * finish.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destruction of the activity, so any shared AIAHelper state goes away
        // with the call screen.
        AIAHelper.Companion.getInstance().release()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    /**
     * The request code is not checked. A plain denial is ignored, and only a permanent denial
     * opens the settings dialog.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) ChatUtils.showPermissionSettingsDialog(
            this, perms, TAG
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The results are forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        const val TAG = "LiveActivity"

        @JvmStatic
        fun autoCall(context: Context, anchorInfo: AnchorInfo) {
            // If fetchChatConfig returns false, a short error toast is shown and no activity is
            // started.
            if (!UserCenter.instance.fetchChatConfig()) {
                Toast.makeText(
                    context, context.resources.getString(R.string.basic_request_error),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            context.startActivity(Intent(context, AlioLiveActivity::class.java).apply {
                putExtra("live_type", "AutoCallFragment")
                putExtra("user_info", anchorInfo)
                // The call_type values are 0 for makeCall, 2 for autoCall, 3 for the face launch,
                // 4 for mock and 11 for ringing.
                putExtra("call_type", 2)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity. Assigning the flags this way replaces any flags already on the intent.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }

        @JvmStatic
        fun makeCall(context: Context, anchorInfo: AnchorInfo) {
            if (!UserCenter.instance.fetchChatConfig()) {
                Toast.makeText(
                    context, context.resources.getString(R.string.basic_request_error),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            context.startActivity(Intent(context, AlioLiveActivity::class.java).apply {
                putExtra("live_type", "CallFragment")
                putExtra("user_info", anchorInfo)
                putExtra("call_type", 0)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }

        /**
         * 打开通话结束页（LiveEndInsufficientFragment）
         * @param context 上下文
         * @param duration 通话时长
         */
        @JvmStatic
        fun toLiveEndInsufficient(
            context: Context, anchorInfo: AnchorInfo, duration: String
        ) {
            context.startActivity(Intent(context, AlioLiveActivity::class.java).apply {
                putExtra("live_type", "LiveEndInsufficientFragment")
                putExtra("user_info", anchorInfo)
                // The duration string travels under the key "count". Unlike autoCall and makeCall,
                // both end-page launchers skip the chat-config check and put no call_type.
                putExtra("count", duration)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * 打开通话结束页（EndCallFragment）
         * @param context 上下文
         */
        @JvmStatic
        fun toLiveEndSufficient(
            context: Context, anchorInfo: AnchorInfo
        ) {
            val intent = Intent(context, AlioLiveActivity::class.java)
            intent.apply {
                putExtra("live_type", "EndCallFragment")
                putExtra("user_info", anchorInfo)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromFace(fragment: Fragment, anchorInfo: AnchorInfo, isOnline: Boolean) {
            val context = fragment.context
            val intent = Intent(context, AlioLiveActivity::class.java)
            intent.apply {
                putExtra("live_type", "FaceLiveFragment")
                putExtra("online_status", isOnline)
                putExtra("user_info", anchorInfo)
                putExtra("call_type", 3)
            }
            // No new-task flag is set here because the start goes through the fragment. The result
            // comes back to that fragment's onActivityResult with request code 372.
            fragment.startActivityForResult(intent, 372)
        }

        /**
         * 模拟直播的入口
         */
        @JvmStatic
        fun receiveMock(context: Context, anchorId: String?, url: String?, state: Boolean) {
            // A null or empty URL returns before any anchor lookup. Otherwise MockCallCallback
            // receives the URL and the mute state.
            if (url == null || url.isEmpty()) return
            ChatRepository.fetchAnchorInfo(
                anchorId, MockCallCallback(context, url, state)
            )
        }

        @JvmStatic
        fun receiveCall(context: Context, anchorId: String?) {
            // A missing anchor id stops the ring instead of opening a screen.
            if (anchorId == null || anchorId.isEmpty()) {
                LiveManager.instance.stopRing()
            } else ChatRepository.fetchAnchorInfo(anchorId, RingCallCallback(context))
        }

        @JvmStatic
        fun autoCall(context: Context, anchorId: String?) {
            // Once the anchor info arrives, AutoCallCallback calls the AnchorInfo overload, which
            // still performs the chat-config check.
            ChatRepository.fetchAnchorInfo(anchorId, AutoCallCallback(context))
        }

        @JvmStatic
        fun makeCall(context: Context, anchorId: String?) {
            ChatRepository.fetchAnchorInfo(anchorId, MakeCallCallback(context))
        }
    }
}
