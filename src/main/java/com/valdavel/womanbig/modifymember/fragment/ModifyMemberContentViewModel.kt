/*
 * Keeps one fragment-scoped Telephone that the editor fills before saving.
 */
package com.valdavel.womanbig.modifymember.fragment

import androidx.lifecycle.ViewModel
import com.valdavel.womanbig.model.Telephone

class ModifyMemberContentViewModel:ViewModel() {
    val telephone = Telephone()
}
