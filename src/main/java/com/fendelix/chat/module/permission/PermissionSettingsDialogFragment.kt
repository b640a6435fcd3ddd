/*
 * Shows a non-cancelable dialog that lists permission statuses and offers a button to open this
 * app's system settings page. newInstance puts the permission names into the arguments.
 * onViewCreated then calls initData, which creates the PermissionModel, observes its
 * permissionStatus list and passes it those names. Every emission either closes the dialog, when
 * the list is null or empty, or rebuilds the list adapter. onResume calls checkStatus each time
 * the fragment comes back, for example after returning from the settings screen.
 */
package com.fendelix.chat.module.permission

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.BuildConfig
import com.fendelix.chat.R
import com.fendelix.chat.databinding.FragmentPermissionSettingsDialogBinding
import com.fendelix.chat.databinding.ItemPermissionStatusBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils

class PermissionSettingsDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentPermissionSettingsDialogBinding
    /**
     * Assigned in initData from onViewCreated. onResume reads it and relies on onViewCreated
     * having run first, which the fragment lifecycle provides.
     */
    private lateinit var permissionModel: PermissionModel
    /**
     * Replaced by a new adapter on every non-empty emission instead of being updated in place.
     */
    private var permissionAdapter: PermissionAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(source: String?, permissions: ArrayList<String>): PermissionSettingsDialogFragment {
            val fragment = PermissionSettingsDialogFragment()
            val args = Bundle()
            args.putStringArrayList("permissions", permissions)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initData() {
        // Scoped to this fragment, so the same model instance is returned across configuration
        // changes. NewInstanceFactory needs a public no-argument constructor.
        permissionModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            PermissionModel::class.java
        )
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // dismissAllowingStateLoss avoids an exception if the list empties after state has been
        // saved.
        permissionModel.permissionStatus.observe(viewLifecycleOwner, Observer { permissions ->
            if (permissions == null || permissions.isEmpty()) {
                dismissAllowingStateLoss()
            } else {
                binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Copies the list because the adapter takes a MutableList.
                permissionAdapter = PermissionAdapter(context, ArrayList(permissions))
                binding.rvList.adapter = permissionAdapter
                binding.btnRequest.setText(R.string.permision_go_setting)
            }
        })
        // If there are no arguments or no "permissions" list, init is skipped.
        arguments?.let {
            val permissions = it.getStringArrayList("permissions")
            if (permissions != null) {
                permissionModel.init(permissions)
            }
        }

        // Opens the system app-details screen for this package and closes the dialog. If the
        // activity is not alive, the click does nothing and the dialog stays open.
        binding.btnRequest.setOnClickListener {
            if (UiUtils.isActivityAlive(activity)) {
                activity?.startActivity(
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.fromParts("package", BuildConfig.APPLICATION_ID, null))
                )
                dismissAllowingStateLoss()
            }
        }

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private inner class PermissionAdapter(context: Context?, data: MutableList<PermissionStatus>) :
        AbstractAdapter<PermissionStatus>(context, data) {

        /**
         * Every row uses the same view type, 0.
         */
        override fun getItemViewType(position: Int, model: PermissionStatus): Int {
            return 0
        }

        override fun createViewHolder(position: Int): ItemViewFactory<PermissionStatus> {
            return PermissionViewHolder()
        }
    }

    private inner class PermissionViewHolder : ItemViewFactory<PermissionStatus> {

        private lateinit var statusBinding: ItemPermissionStatusBinding

        /**
         * Must run before bindViewData, since statusBinding is lateinit and is set only here.
         */
        override fun findViews(viewContainer: View, position: Int) {
            statusBinding = ItemPermissionStatusBinding.bind(viewContainer)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_permission_status, parentView, false)
        }

        override fun bindViewData(position: Int, model: PermissionStatus, extra: Int) {
            statusBinding.ivLabel.setImageResource(model.iconRes)
            statusBinding.tvLabel.setText(model.labelRes)
            statusBinding.tvLabel.setTextColor(model.textColor)
            // A row's request button is enabled only while its permissions are not granted.
            statusBinding.btnRequest.isEnabled = !model.isGranted
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.getWindow()
        if (window != null) {
            // With a transparent background, the 30dp decor padding shows as a margin around the
            // full-width dialog.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val margin: Int = ResUtils.dpToPx(30f)
            window.getDecorView().setPadding(margin, margin, margin, margin)
            val params = window.getAttributes()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setAttributes(params)
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
        }
        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPermissionSettingsDialogBinding.inflate(inflater, container, false)
        return binding.root!!
    }

    override fun onResume() {
        super.onResume()
        permissionModel.checkStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
}
