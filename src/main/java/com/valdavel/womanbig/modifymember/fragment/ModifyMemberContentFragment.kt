/*
 * Edits one member field chosen by the argument key, shows only that field's input row, validates
 * the input and sends it through the activity-scoped ModifyMemberViewModel. initViews records the
 * field in editedField and prefills it from the current memberInfoData, and the closeImage click
 * then validates and calls updateMemberInfo. The memberInfoUpdateData observer shows progress. On
 * success it toasts and pops this editor after a delay, while on error it re-enables closeImage
 * for another try. Birthday uses a date-picker dialog whose picked values persist in fields.
 * onDestroyView restores the toolbar text, cancels the pending pop, reloads member data after a
 * success and clears the update result.
 */
package com.valdavel.womanbig.modifymember.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valdavel.womanbig.R
import com.valdavel.womanbig.binding.RegisterFormBinding
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.helpers.hideKeyboard
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.config.AppConstants
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberViewModel
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.util.SocialLinks
import com.valdavel.womanbig.util.ToastView
import java.util.Calendar

class ModifyMemberContentFragment :
    BaseFragment<RegisterFormBinding, ModifyMemberViewModel>() {

    override fun getLayoutId(): Int
        = R.layout.fragment_modify_member_content

    /**
     * Scoped to this fragment, so each new editor gets its own Telephone draft.
     */
    private lateinit var contentViewModel: ModifyMemberContentViewModel
    /**
     * Kept so a second showDatePicker call can dismiss a dialog that is still showing before
     * building a new one.
     */
    private var dateDialog: AlertDialog? = null

    /**
     * Picked date parts, where 0 in any of them means nothing has been picked yet; pickedMonth is
     * 1-based, unlike the DatePicker's zero-based month.
     */
    private var pickedYear = 0
    private var pickedMonth = 0
    private var pickedDay = 0
    /**
     * Set from the argument key in initViews and read by the save click; an empty value sends the
     * click to the branch that only pops the back stack.
     */
    private var editedField = ""

    /**
     * Runs the delayed pop after a successful save; onDestroyView clears it so the pop cannot fire
     * after the view is gone.
     */
    private val handler = Handler()


    override fun beforeCreateBinding() {
        this.dataBindingComponent = ImageLoaderProvider(this@ModifyMemberContentFragment)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.get().setLifecycleOwner(this)
        // Keys are tested in this order and only the first match is used, so one bundle selects
        // exactly one field and one visible row; without arguments no row is shown and editedField
        // stays empty.
        arguments?.let {
            /*nickname*/
            if (it.containsKey("nickname")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_nickname))
                editedField = "nickname"
                // The nickname is edited in phoneInput inside rowLayout4.
                binding.get().rowLayout4.visibility = View.VISIBLE
                (viewModel.memberInfoData.value)?.data?.nickname?.let { nickname ->
                    binding.get().phoneInput.setText(nickname)
                }
            /*name*/
            } else if (it.containsKey("name")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_name))
                editedField = "name"
                binding.get().rowLayout3.visibility = View.VISIBLE
                (viewModel.memberInfoData.value)?.data?.name?.let { name ->
                    binding.get().nameInput.setText(name)
                }
            /*gender*/
            } else if (it.containsKey("gender")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_gender))
                editedField = "gender"
                // Stored gender "1" checks firstRadio and "2" checks secondRadio; any other value
                // leaves both unchecked, which the save click then rejects.
                binding.get().rowLayout2.visibility = View.VISIBLE
                (viewModel.memberInfoData.value)?.data?.gender?.let { gender ->
                    if (gender == "1") {
                        binding.get().firstRadio.isChecked = true
                    } else if (gender == "2") {
                        binding.get().secondRadio.isChecked = true
                    }
                }
            /*birthday*/
            } else if (it.containsKey("birthday")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_birthday))
                editedField = "birthday"
                // The stored birthday text is shown as-is; an empty string leaves titleText
                // unchanged.
                binding.get().rowLayout1.visibility = View.VISIBLE
                (viewModel.memberInfoData.value)?.data?.birthday?.let { birthday ->
                    if (birthday.isNotEmpty()) {
                        binding.get().titleText.text = birthday
                    }
                }
            /*phone*/
            } else if (it.containsKey("phone")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_phone))
                editedField = "phone"
                // The phone number is edited in emailInput.
                binding.get().rowLayout5.visibility = View.VISIBLE
                (viewModel.memberInfoData.value)?.data?.phone?.let { phone ->
                    binding.get().emailInput.setText(phone)
                }
            /*telephone*/
            } else if (it.containsKey("telephone")) {
                viewModel.messageData.setValue(resources.getString(R.string.member_telephone))
                editedField = "telephone"
                val telephone = (viewModel.memberInfoData.value)?.data?.telephone
                binding.get().rowLayout6.visibility = View.VISIBLE
                // The three telephone parts go to addressInput, noteInput and passwordInput; with
                // no stored telephone none of them is filled.
                if (telephone != null) {
                    binding.get().addressInput.setText(telephone.areaCode)
                    binding.get().noteInput.setText(telephone.number)
                    binding.get().passwordInput.setText(telephone.extension)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(ModifyMemberViewModel::class.java)
        }
        // viewModel is activity-scoped and this one fragment-scoped, so member data and the update
        // result are shared with MemberInfoFragment but the Telephone draft is not.
        contentViewModel = ViewModelProviders.of(this).get(ModifyMemberContentViewModel::class.java)
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        viewModel.memberInfoUpdateData.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    when (it.status) {
                        Status.LOADING -> {
                            activity?.let { activity ->
                                DialogUtil.showLoadingDialog(
                                    activity
                                )
                            }
                        }

                        Status.SUCCESS -> {
                            // SUCCESS dismisses the progress dialog unconditionally, while the
                            // toast needs an attached activity.
                            DialogUtil.dismissProgressDialog()
                            activity?.let { activity ->
                                ToastView.makeText(
                                    activity,
                                    activity.resources.getString(R.string.message_membereidt),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // The pop waits AppConstants.splashDelayMs milliseconds so the toast
                            // can be seen first; fragmentManager is null-checked because the
                            // fragment may be detached by then.
                            val runnable = Runnable {
                                fragmentManager?.popBackStack()
                            }
                            handler.postDelayed(runnable, AppConstants.splashDelayMs.toLong())
                        }

                        Status.ERROR -> {
                            // Re-enables the save control that the click handler disabled, so the
                            // user can correct the input and retry.
                            binding.get().closeImage.isClickable = true
                            DialogUtil.dismissProgressDialog()
                            DialogUtil.showDefaultOkDialog(
                                context,
                                it.message
                            )
                        }
                        else -> {}
                    }
                }
            })
    }

    override fun initObservers() {
        // closeImage acts as the save control; every path that sends an update disables it first,
        // blocking repeated taps until an ERROR re-enables it or the editor closes, while
        // validation failures return and leave it enabled.
        binding.get().closeImage.setOnClickListener {

            when (editedField) {
                /*nickname*/
                "nickname" -> {
                    val nickname = binding.get().phoneInput.text.toString().trim()
                    // The text is trimmed first, so input made only of spaces counts as empty.
                    if (nickname.isEmpty()) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_nicknameempty)
                        )
                        return@setOnClickListener
                    }
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo("nickname" to nickname)
                }
                /*name*/
                "name" -> {
                    val name = binding.get().nameInput.text.toString().trim()
                    if (name.isEmpty()) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_nameempty)
                        )
                        return@setOnClickListener
                    }
                    // A non-empty name is also refused when SocialLinks.isLettersOnly returns
                    // false.
                    var isEn = SocialLinks.isLettersOnly(name)
                    if (!isEn) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_enname)
                        )

                        return@setOnClickListener
                    }
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo("name" to name)
                }
                /*gender*/
                "gender" -> {
                    // A checkedRadioButtonId of -1 means no button in the group is checked;
                    // otherwise firstRadio maps to "1" and anything else to "2".
                    val gender = if (binding.get().radioGroup.checkedRadioButtonId == -1) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_genderempty)
                        )
                        return@setOnClickListener
                    } else if (binding.get().firstRadio.isChecked) {
                        "1"
                    } else {
                        "2"
                    }
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo("gender" to gender)
                }
                /*birthday*/
                "birthday" -> {
                    // The birthday is sent without validation and takes whatever titleText holds,
                    // including a stored value the picker was never opened for.
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo("birthday" to binding.get().titleText.text.toString().trim())
                }
                /*phone*/
                "phone" -> {
                    val cellPhone = binding.get().emailInput
                    val phoneStr: String = cellPhone.text.toString().trim()
                    if (phoneStr.isEmpty()) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_cellphoneempty)
                        )
                        return@setOnClickListener
                    }
                    // Exactly 10 characters are required after trimming; a 9- or 11-character
                    // entry gets the same refusal.
                    if (phoneStr.length != 10) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.message_cellphonenotenough)
                        )
                        return@setOnClickListener
                    }
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo("phone" to phoneStr)
                }
                /*telephone*/
                "telephone" -> {
                    val telephone = binding.get().noteInput.text.toString().trim()
                    // Only the number part is required; area code and extension may be sent empty.
                    if (telephone.isEmpty()) {
                        DialogUtil.showDefaultOkDialog(
                            context,
                            getString(R.string.alert_telempty)
                        )
                        return@setOnClickListener
                    }

                    // The single Telephone held by contentViewModel is overwritten in place on
                    // each attempt and then passed to updateMemberInfo.
                    contentViewModel.telephone.apply {
                        areaCode = binding.get().addressInput.text.toString().trim()
                        number = binding.get().noteInput.text.toString().trim()
                        extension = binding.get().passwordInput.text.toString().trim()
                    }
                    binding.get().closeImage.isClickable = false
                    viewModel.updateMemberInfo(contentViewModel.telephone)
                }
                else -> {
                    // With no known field nothing is saved and the editor just closes.
                    fragmentManager?.popBackStack()
                }
            }
        }

        // The date picker is wired only for birthday, which depends on editedField having been set
        // in initViews beforehand.
        when (editedField) {
            "birthday" -> {
                binding.get().dateLayout.setOnClickListener {
                    showDatePicker()
                }
            }
        }
    }

    override fun onDestroyView() {
        viewModel.messageData.setValue(resources.getString(R.string.toolbar_memberinfo_sub))
        binding.get().closeImage.hideKeyboard()
        // Drops the delayed pop posted on success so it cannot act on a fragment whose view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        if (viewModel.memberInfoUpdateData.value?.status == Status.SUCCESS) {
            // 若使用者資料變更成功，重新載入會員資料
            viewModel.reloadData()
        }
        // The update LiveData is activity-scoped, so without this reset a later editor would
        // receive the old SUCCESS as soon as it observes and pop itself; the null is skipped by
        // the observer's null check.
        viewModel.memberInfoUpdateData.setValue(null)
        super.onDestroyView()
    }

    private fun showDatePicker() {
        try {
            // Only one picker dialog is kept: one that is still showing is dismissed before a new
            // one replaces it.
            if (dateDialog?.isShowing == true) {
                dateDialog?.dismiss()
            }

            // 显示生日对话框，选择用户生日
            dateDialog = AlertDialog.Builder(requireContext())
                .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    if (pickedYear != 0 && pickedMonth != 0 && pickedDay != 0) {
                        // Writes the pick as year/month/day with two-digit month and day, so 1983,
                        // 1, 5 becomes 1983/01/05.
                        binding.get()
                            .titleText.text =
                            String.format("%s/%02d/%02d", pickedYear, pickedMonth, pickedDay)
                    }
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }.create()
            val birthView = View.inflate(requireContext(), R.layout.dialog_birthday, null)
            val birthPicker = birthView.findViewById<DatePicker>(R.id.date_picker)
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, 0)
            birthPicker.maxDate = calendar.timeInMillis // 設定最大可選的日期為今天

            // 已選過日期時以該日期初始化，否則預設為 1983/1/1
            if (pickedYear != 0 && pickedMonth != 0 && pickedDay != 0) {
                // DatePicker months are zero-based, so the stored 1-based month is reduced by one;
                // a stored 3 opens on March.
                birthPicker.init(pickedYear, pickedMonth - 1, pickedDay, dateChangedListener)
            } else {
                // The default is stored too, so confirming without moving the picker writes
                // 1983/01/01 rather than leaving titleText unchanged.
                pickedYear = 1983
                pickedMonth = 1
                pickedDay = 1
                birthPicker.init(1983, 0, 1, dateChangedListener)
            }
            dateDialog?.let {
                it.setTitle(getString(R.string.birth))
                it.setView(birthView)
                // Not cancelable, so the dialog closes only through its two buttons.
                it.setCancelable(false)
                it.show()
            }
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is printed and swallowed, and
            // titleText stays unchanged.
            e.printStackTrace()
        }
    }

    /**
     * Tracks the picker as it moves and turns the zero-based month into a 1-based one, so
     * monthOfYear 11 is stored as 12. The values are updated even if the dialog is then cancelled,
     * and they persist, so reopening starts at the last pick rather than at the text in titleText.
     */
    private val dateChangedListener =
        DatePicker.OnDateChangedListener { _, year, monthOfYear, dayOfMonth ->
            pickedYear = year
            pickedMonth = monthOfYear + 1
            pickedDay = dayOfMonth
        }
}
