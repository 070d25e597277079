/*
 * Lets the user change their password: on save it reads three edit fields, has
 * ModifyPasswordViewModel validate them and, if they pass, send the request, then reacts to the
 * two LiveData streams it observes. passwordState errors become OK dialogs. resultLiveData drives
 * a loading dialog, then either a success toast with the session cleared and a delayed activity
 * finish, or an error dialog that re-enables saving. It also switches the activity-scoped
 * ModifyMemberViewModel's messageData to a change-password description, restoring the
 * modify-member one when its view is destroyed.
 */
package com.valdavel.womanbig.modifypassword

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.valdavel.womanbig.R
import com.valdavel.womanbig.binding.AbstractEditBinding
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.helpers.hideKeyboard
import com.valdavel.womanbig.model.APIResult
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.model.UpdatePasswordState
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.config.AppConstants
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberViewModel
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.util.ToastView

class ModifyPasswordFragment : BaseFragment<AbstractEditBinding, ModifyMemberViewModel>() {
    private lateinit var modifyPasswordViewModel: ModifyPasswordViewModel
    /**
     * Kept as a field so onDestroyView can cancel the delayed close posted on success.
     */
    private val handler: Handler = Handler() // Handler for delayed task
    private val mBindingView get() = binding

    private fun handleSaveResult(result: Resource<APIResult?>?) {
        if (result == null) return
        val binding = mBindingView.get()
        when (result.status) {
            Status.LOADING -> {
                activity?.let { DialogUtil.showLoadingDialog(it) }
            }
            Status.SUCCESS -> {
                DialogUtil.dismissProgressDialog()
                activity?.let {
                    ToastView.makeText(
                        it,
                        it.resources.getString(R.string.alert_change_password_ok),
                        0
                    ).show()
                }
                UserSession.getInstance().clearUserData()
                // User data is cleared before the close, which runs after
                // FRAGMENT_CLOSING_DURATION milliseconds; if the view is destroyed first,
                // onDestroyView cancels it and finishes the activity itself.
                handler.postDelayed({ closeFragment() }, AppConstants.FRAGMENT_CLOSING_DURATION.toLong())
            }
            Status.ERROR -> {
                DialogUtil.dismissProgressDialog()
                DialogUtil.showDefaultOkDialog(context, result.message)
                // Saving was disabled when the request started, so only a failed request
                // re-enables it; after a success the button stays disabled until the screen
                // closes.
                binding.ivSave.isClickable = true
            }
            else -> {}
        }
    }


    private fun closeFragment() {
        activity?.finish()
    }

    private fun showPasswordState(state: UpdatePasswordState?) {
        // Only states with an error message produce a dialog, so the success state from
        // validatePasswords is ignored here.
        if (state != null && activity != null && state.errorMsg != null) {
            DialogUtil.showDefaultOkDialog(context, state.errorMsg)
        }
    }

    private fun onSaveClicked(binding: AbstractEditBinding, v: View?) {
        // editThird is the old password, editSecond the new one and editFirst the confirmation,
        // both here and in the request below.
        if (!modifyPasswordViewModel.validatePasswords(
                binding.editThird.text.toString(),
                binding.editSecond.text.toString(),
                binding.editFirst.text.toString()
            )
        ) return
        // Blocks repeated taps while the request is in flight.
        binding.ivSave.isClickable = false
//是舊密碼 新密碼 再次新密碼
        modifyPasswordViewModel.modifyPassword(
            binding.editThird.text.toString(),
            binding.editSecond.text.toString(),
            binding.editFirst.text.toString()
        )
    }

    override fun beforeCreateBinding() {
        dataBindingComponent = ImageLoaderProvider(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBindingView.get().setLifecycleOwner(this)
        viewModel!!.messageData.setValue(resources.getString(R.string.description_change_password))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Activity-scoped so other users of this activity's ModifyMemberViewModel see the
        // messageData change, while the password view model belongs to this fragment alone.
        activity?.let { viewModel = ViewModelProviders.of(it).get(ModifyMemberViewModel::class.java) }
        modifyPasswordViewModel =
            ViewModelProviders.of(this).get(ModifyPasswordViewModel::class.java)
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        modifyPasswordViewModel.passwordState.observe(viewLifecycleOwner) { state: UpdatePasswordState? ->
            showPasswordState(
                state
            )
        }
        modifyPasswordViewModel.resultLiveData.observe(viewLifecycleOwner) { result: Resource<APIResult?>? ->
            handleSaveResult(
                result
            )
        }
    }

    override fun initObservers() {
        val binding = mBindingView.get()
        binding.ivSave.setOnClickListener { v: View? -> onSaveClicked(binding, v) }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_modify_member_password

    override fun onDestroyView() {
        viewModel!!.messageData.setValue(resources.getString(R.string.description_modify_member))
        val imageView = mBindingView.get().ivSave
        imageView.hideKeyboard()

        // Drops a pending delayed close; the status check below finishes the activity instead if
        // the last result was a success.
        handler.removeCallbacksAndMessages(null)

        val resource =
            modifyPasswordViewModel.resultLiveData.value
        if (resource?.status == Status.SUCCESS) {
            activity?.finish()
        }
        super.onDestroyView()
    }
}
