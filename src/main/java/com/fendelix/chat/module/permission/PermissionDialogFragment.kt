/*
 * Shows a dialog that cannot be cancelled and lists runtime permissions, each with its grant state
 * and its own request button. A main button either closes the dialog or requests all permissions.
 * initData runs from onViewCreated: it creates the PermissionModel, observes its permissionStatus
 * LiveData, then seeds it with permissionsWithPhoneState. Each list the model emits rebuilds the
 * RecyclerView adapter and relabels the main button. onResume asks the model to recheck grants, so
 * coming back from the system prompt refreshes the rows. However the dialog closes, onDismiss then
 * invokes the optional callback.
 */
package com.fendelix.chat.module.permission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.databinding.FragmentPermissionDialogBinding
import com.fendelix.chat.databinding.ItemPermissionStatusBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionDialogFragment : DialogFragment() {
  /**
   * Inflated in onCreateView and read later by the observer, the buttons and the row holders.
   */
  private lateinit var binding: FragmentPermissionDialogBinding
  /**
   * Assigned in initData, which runs from onViewCreated before onResume reads it; a read before
   * that throws UninitializedPropertyAccessException.
   */
  private lateinit var permissionModel: PermissionModel

  /**
   * Invoked on every dismissal, whether it comes from btnRequest, btnClose or an empty status
   * list.
   */
  var callback: (() -> Unit)? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.apply {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // The 30 dp padding on the decor view keeps the full-width dialog inset from the screen
      // edges.
      val padding = ResUtils.dpToPx(30f)
      decorView.setPadding(padding, padding, padding, padding)
      val lp = attributes
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
      attributes = lp
      setWindowAnimations(R.style.AppDialogWindowAnim)
    }
    // With cancelling off, touching outside does nothing, so only the buttons or an empty list can
    // close the dialog.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    // Consume the back key so the dialog cannot be dismissed with it
    dialog.setOnKeyListener { d, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return@setOnKeyListener true
      }
      false
    }
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentPermissionDialogBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    callback?.invoke()
  }

  override fun onResume() {
    super.onResume()
    // Rechecks the grants each time the fragment resumes, for example after the system permission
    // prompt closes; a change pushes a new list to the observer in initData.
    permissionModel.checkStatus()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initData()
  }

  private fun initData() {
    // NewInstanceFactory builds PermissionModel through its no-argument constructor, and the model
    // is scoped to this fragment.
    val factory = ViewModelProvider.NewInstanceFactory()
    val viewModel = ViewModelProvider(this, factory).get(
        PermissionModel::class.java
    )
    // Observing with viewLifecycleOwner ties updates to the view's lifetime, so binding is not
    // touched after the view is destroyed.
    viewModel.permissionStatus.observe(
        viewLifecycleOwner,
        object : Observer<List<PermissionStatus>?> {
          override fun onChanged(statuses: List<PermissionStatus>?) {
            // An empty list means none of the given strings matched an entry known to
            // PermissionModel.convert, so there is nothing to show and the dialog closes.
            if (statuses == null || statuses.isEmpty()) {
              dismissAllowingStateLoss()
            } else {
              // Every emission replaces both the layout manager and the adapter; the list is
              // copied into an ArrayList because AbstractAdapter takes a MutableList.
              binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
              binding.rvList.adapter = PermissionAdapter(
                  context, ArrayList(statuses)
              )
            }
            // The label becomes msg_submit once every permission in permissionsWithPhoneState is
            // held, and msg_permission_agree otherwise.
            if (UiUtils.isActivityAlive(activity)) {
              if (EasyPermissions.hasPermissions(
                      requireContext(),
                      *PermissionGroups.permissionsWithPhoneState
                  )
              ) {
                binding.btnRequest.setText(R.string.msg_submit)
              } else {
                binding.btnRequest.setText(R.string.msg_permission_agree)
              }
            }
          }
        }
    )
    permissionModel = viewModel
    viewModel.init(PermissionGroups.permissionsWithPhoneState.toList())
    // This text shows until the observer first delivers a list and relabels the button.
    binding.btnRequest.text = getString(R.string.permission_all_request)
    binding.btnRequest.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val activity = requireActivity()
        // The check covers permissionsWithPhoneState, but the request asks for allPermissions.
        if (EasyPermissions.hasPermissions(
                activity, *PermissionGroups.permissionsWithPhoneState
            )
        ) {
          dismissAllowingStateLoss()
        } else {
          EasyPermissions.requestPermissions(
              activity,
              "",
              0,
              *PermissionGroups.allPermissions
          )
        }
      }
    })
    binding.btnClose.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dismissAllowingStateLoss()
      }
    })
  }

  fun show(manager: FragmentManager) {
    try {
      // Any exception from super.show, such as IllegalStateException after the manager has saved
      // its state, is dropped, and the dialog is then simply not shown.
      super.show(manager, "PermissionDialogFragment")
    } catch (e: Exception) {
    }
  }

  private inner class PermissionAdapter(
      context: Context?,
      data: MutableList<PermissionStatus>
  ) :
      AbstractAdapter<PermissionStatus>(context, data) {
    override fun createViewHolder(viewType: Int): ItemViewFactory<PermissionStatus> {
      return PermissionItemHolder()
    }
  }

  /**
   * Declared inner so that bindViewData can reach the fragment's activity.
   */
  inner class PermissionItemHolder : ItemViewFactory<PermissionStatus> {
    private lateinit var itemPermissionStatusBinding: ItemPermissionStatusBinding
    override fun findViews(viewContainer: View, viewType: Int) {
      itemPermissionStatusBinding = ItemPermissionStatusBinding.bind(viewContainer)
    }

    override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
      return inflater.inflate(R.layout.item_permission_status, parentView, false)
    }

    override fun bindViewData(position: Int, model: PermissionStatus, viewType: Int) {
      // Granted rows show ic_permission_granted and a disabled button; the other rows show the
      // permission's own icon.
      if (model.isGranted) {
        itemPermissionStatusBinding.ivLabel.setImageResource(R.drawable.ic_permission_granted)
      } else {
        itemPermissionStatusBinding.ivLabel.setImageResource(model.iconRes)
      }
      itemPermissionStatusBinding.tvLabel.setText(model.labelRes)
      itemPermissionStatusBinding.btnRequest.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          if (UiUtils.isActivityAlive(activity)) {
            // The !! is reached only after UiUtils.isActivityAlive has accepted activity.
            val activity = activity!!
            // Requests only this row's permissions, and only while the model reports them missing;
            // the result shows in the list through checkStatus in onResume.
            if (!model.hasPermissions(activity)) {
              EasyPermissions.requestPermissions(
                  activity, "", 0, *model.permissions
              )
            }
          }
        }
      })
      itemPermissionStatusBinding.btnRequest.isEnabled = !model.isGranted
      // A granted label takes backgroundColor and an ungranted one takes textColor.
      itemPermissionStatusBinding.tvLabel.setTextColor(if (model.isGranted) model.backgroundColor else model.textColor)
    }
  }
}
