/*
 * Shows the member's profile as a list of rows and opens an editor over it when a row is tapped.
 * It shares the activity-scoped ModifyMemberViewModel with its editors. initViews asks that model
 * to reload, and the memberInfoData observer then shows a loading dialog, binds the loaded data,
 * or on error pops the back stack and shows the message. Gender and birthday rows become tappable
 * only when the loaded data reports them empty, while the other rows are wired unconditionally in
 * initObservers. showEditFragment passes the field key as an argument and stacks the editor onto
 * R.id.container, and the toolbar text in messageData is swapped when this view is created and
 * destroyed.
 */
package com.valdavel.womanbig.modifymember.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valdavel.womanbig.R
import com.valdavel.womanbig.binding.MemberInfoBaseBinding
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberViewModel
import com.valdavel.womanbig.ui.base.BaseFragment

class MemberInfoFragment : BaseFragment<MemberInfoBaseBinding, ModifyMemberViewModel>(){
    override fun getLayoutId(): Int
        = R.layout.fragment_modify_member_child

    override fun beforeCreateBinding() {
        // Assigned in this hook so the binding component is already in place when the binding is
        // created.
        this.dataBindingComponent = ImageLoaderProvider(this@MemberInfoFragment)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.get().setLifecycleOwner(this)
        // Starts a fresh load; the result arrives through the memberInfoData observer registered
        // in initListeners.
        viewModel.reloadData()
        // Sets the toolbar text; an open editor replaces it with its own field title and puts this
        // text back when it closes, and onDestroyView here restores R.string.toolbar_memberinfo.
        viewModel.messageData.setValue(resources.getString(R.string.toolbar_memberinfo_sub))
    }

    override fun initData(savedInstanceState: Bundle?) {
        activity?.let {
            // Activity scope makes this the same instance the editors obtain, so memberInfoData
            // and messageData are shared with them; initViews and the listeners read viewModel, so
            // this assignment has to happen before they run.
            viewModel = ViewModelProviders.of(it).get(ModifyMemberViewModel::class.java)
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // Observed with viewLifecycleOwner so the observer goes away with the view and a recreated
        // view does not end up with two observers.
        viewModel.memberInfoData.observe(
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
                            if (activity != null) DialogUtil.dismissProgressDialog()

                            // Binds the loaded data and flushes it at once so the row texts are
                            // current before the click rules below are applied.
                            binding.get().setMemberInfo(it.data)
                            binding.get().executePendingBindings()

                            // 性別空的話，才可以編輯
                            if (it.data?.isGenderEmpty!!) {
                                // Reached only when data is present and reports no gender; on
                                // SUCCESS data is expected to be non-null, since the !! above
                                // throws otherwise.
                                binding.get().layoutThree.setOnClickListener {
                                    showEditFragment(
                                        "gender", ModifyMemberContentFragment()
                                    )

                                }
                            } else {
                                // An empty listener replaces any earlier one, so on a later load a
                                // row that was editable stops opening the editor once its value is
                                // set.
                                binding.get().layoutThree.setOnClickListener {
                                }
                            }

                            // 生日空的話，才可以編輯
                            if (it.data?.isBirthdayEmpty!!) {
                                binding.get().layoutTwo.setOnClickListener {
                                    showEditFragment(
                                        "birthday", ModifyMemberContentFragment()
                                    )

                                }
                            } else {
                                binding.get().layoutTwo.setOnClickListener {
                                }
                            }
                        }

                        Status.ERROR -> {
                            if (activity != null) DialogUtil.dismissProgressDialog()
                            // On error the top back-stack entry is popped and the message is shown
                            // in an OK dialog; both need an attached activity and are skipped
                            // without one.
                            activity?.let { activity ->
                                activity.supportFragmentManager.popBackStack()
                                binding.get().executePendingBindings()
                                DialogUtil.showDefaultOkDialog(
                                    activity,
                                    it.message
                                )
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    override fun initObservers() {

        // These rows are always editable, unlike gender and birthday, which are wired per load in
        // the observer.
        binding.get().layoutFive.setOnClickListener {


            showEditFragment("nickname", ModifyMemberContentFragment())

        }


        binding.get().layoutFour.setOnClickListener {


            showEditFragment("name", ModifyMemberContentFragment())

        }

        binding.get().layoutSix.setOnClickListener {


            showEditFragment("phone", ModifyMemberContentFragment())

        }

        binding.get().layoutSeven.setOnClickListener {


            showEditFragment("telephone", ModifyMemberContentFragment())

        }

        binding.get().layoutOne.setOnClickListener {


            // The empty key matches no branch in showEditFragment, so the address editor starts
            // with no arguments.
            showEditFragment("", ModifyAddressFragment())

        }
    }

    override fun onDestroyView() {
        viewModel.messageData.setValue(resources.getString(R.string.toolbar_memberinfo))
        super.onDestroyView()
    }

    /**
     * The key serves as both bundle key and value, and the editor only checks which key is
     * present, so "phone" yields arguments {phone=phone} and shows the phone row.
     */
    private fun showEditFragment(
        key:String,
        fragment: Fragment
    ) {
        val args = Bundle()
        when (key) {

            "gender" -> {

                args.putString("gender", "gender")
                fragment.arguments = args
            }
            "name" -> {

                args.putString("name", "name")
                fragment.arguments = args
            }
            "nickname" -> {

                args.putString("nickname", "nickname")
                fragment.arguments = args
            }
            "phone" -> {

                args.putString("phone", "phone")
                fragment.arguments = args
            }
            "telephone" -> {

                args.putString("telephone", "telephone")
                fragment.arguments = args
            }
            "birthday" -> {

                args.putString("birthday", "birthday")
                fragment.arguments = args
            }
        }

        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            // The same slide-in and fade-out pair runs on entry and, through the pop animations,
            // on return.
            transaction.setCustomAnimations(
                R.anim.abc_slide_in_bottom, R.anim.abc_fade_out,
                R.anim.abc_slide_in_bottom, R.anim.abc_fade_out
            )
            // add rather than replace leaves this fragment in place beneath the editor, and the
            // back-stack entry lets the editor's popBackStack return here.
            transaction.add(R.id.container, fragment, "modify_fragment")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
