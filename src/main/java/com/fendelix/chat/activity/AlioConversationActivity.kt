package com.fendelix.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.databinding.ActivityMessageChatBinding
import com.fendelix.chat.module.chat.ConversationFragment
import com.fendelix.chat.module.user.imagepicker.ImagePicker
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.log.LogHelper
import com.tencent.qcloud.tim.uikit.utils.UIKitContextHelper
import pub.devrel.easypermissions.EasyPermissions

class AlioConversationActivity : AlioBaseActivity(), EasyPermissions.PermissionCallbacks {

    private var activityMessageChatBinding: ActivityMessageChatBinding? = null
    /**
     * Settable only inside this class and assigned in onCreate before initData, so it is non-null
     * for any activity result that arrives after creation.
     */
    var selectPicHandler: ImagePicker? = null
        private set
    companion object {
        private const val TAG = "MessageChatActivity"

        /**
         * Builds the conversation deep link.
         *
         * @param userId sent as the "targetId" query parameter
         * @param expertId sent as the "title" query parameter
         * @param sessionId sent as the "greet" query parameter
         */
        @JvmStatic
        fun buildUri(userId: String?, expertId: String?, sessionId: String? = null): Uri {
            val builder: Uri.Builder = Uri.parse("alio://conversation").buildUpon()
            userId?.run {builder.appendQueryParameter("targetId", this)}
            expertId?.run {builder.appendQueryParameter("title", this)}
            sessionId?.run {builder.appendQueryParameter("greet", this)}
            return builder.build()
        }

        fun startConversation(context: Context, uri: Uri?) {
            val intent = Intent(context, AlioConversationActivity::class.java)
            // A null uri leaves the intent without data.
            intent.data = uri
            context.startActivity(intent)
        }

        fun startConversationForResult(fragment: Fragment,requestCode:Int,uri: Uri?) {
            // Starting through the fragment routes the result back to that fragment's
            // onActivityResult under the given requestCode.
            val intent = Intent(fragment.context, AlioConversationActivity::class.java)
            intent.data = uri
            fragment.startActivityForResult(intent,requestCode)
        }
    }

    private fun initData() {
        // A new fragment is built on every call but is added only when fl_main is empty, so after
        // recreation the restored fragment is kept and no second one is stacked on top.
        val chatFragment = ConversationFragment.newInstance()
        if (supportFragmentManager.findFragmentById(R.id.fl_main) == null) supportFragmentManager.beginTransaction().run {
            add(R.id.fl_main, chatFragment)
            commitAllowingStateLoss()
        }

        setStatusBarColor()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker receives every result after super, whatever the request code.
        selectPicHandler?.onActivityResult(requestCode, resultCode, data)

    }

    override fun onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so callers of
        // startConversationForResult see RESULT_OK when the user leaves with back.
        setResult(RESULT_OK)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, which set no content because createFragment returns null
        // here.
        activityMessageChatBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_chat)
        this.selectPicHandler = ImagePicker(this, false)
        initData()

        UIKitContextHelper.setAppContext(applicationContext)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        LogHelper.debug(TAG, "onPermissionsGranted:" + perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        LogHelper.debug(TAG, "onPermissionsDenied:" + perms)
        // Only permissions that were permanently denied lead to the settings dialog; an ordinary
        // denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ChatUtils.showPermissionSettingsDialog(this, perms, "")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions checks the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onResume() {
        super.onResume()
        // Runs after the base onResume, which also retries the IM login, and cancels all
        // notifications from the UI kit's notifier while the conversation is in front.
        com.tencent.qcloud.tim.uikit.MessageNotifier.getInstance().cancelAll()
    }
}
