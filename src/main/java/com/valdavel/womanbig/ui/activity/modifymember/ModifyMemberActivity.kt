/*
 * Hosts the member-editing fragments in a data-bound layout that has a custom action bar. onCreate
 * binds the layout and gets ModifyMemberVM. It places the main fragment, then connects the view
 * model's messageData to the action bar title. The back button walks back through the fragment
 * back stack and finishes the activity only when the stack is empty.
 */
package com.valdavel.womanbig.ui.activity.modifymember

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.valdavel.womanbig.R
import com.valdavel.womanbig.binding.ActivityModifyMemberBinding
import com.valdavel.womanbig.modifymember.fragment.ModifyMemberMainFragment
import com.valdavel.womanbig.ui.activity.BaseActivity

class ModifyMemberActivity : BaseActivity() {
    /**
     * Both lateinit fields are assigned in onCreate before observeMessage and setupListeners run,
     * and those two methods read them.
     */
    lateinit var mBindingView: ActivityModifyMemberBinding
    lateinit var mViewModel: ModifyMemberVM

    private fun observeMessage() {
        mViewModel.messageData.observe(this) {
            showMessage(it)
        }
    }

    /**
     * 顯示訊息
     */
    private fun showMessage(s: String) {
        mBindingView.actionBar.setTitle(s)
    }

    private fun setupListeners() {
        mBindingView.actionBar.backButton.setOnClickListener {
            onBackClick(it)
        }
        mBindingView.actionBar.setSubtitle("")
    }

    private fun onBackClick(v: View) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBindingView = DataBindingUtil.setContentView(this, R.layout.activity_modify_member)
        mViewModel = ViewModelProviders.of(this)[ModifyMemberVM::class.java]
        // Setting the lifecycle owner lets the layout's LiveData bindings update while the
        // activity is active.
        mBindingView.lifecycleOwner = this

        val fm = supportFragmentManager
        // The FragmentManager restores its fragments on recreation, so the main fragment is placed
        // only when there is no saved state.
        if (savedInstanceState == null) {
            fm.beginTransaction().apply {
                replace(R.id.container, ModifyMemberMainFragment())
                commit()
            }
        } else {
            // If a fragment tagged "modify_fragment" was restored, the top back stack entry is
            // popped and run at once.
            fm.findFragmentByTag("modify_fragment")?.let {
                fm.popBackStack()
                fm.executePendingTransactions()
            }
        }

        observeMessage()
        setupListeners()
    }
}
