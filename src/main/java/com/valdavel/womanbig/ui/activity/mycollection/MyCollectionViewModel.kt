/*
 * Holds no state or logic of its own beyond BaseViewModel, for the collection screen.
 */
package com.valdavel.womanbig.ui.activity.mycollection

import android.app.Application
import com.valdavel.womanbig.viewmodel.BaseViewModel

class MyCollectionViewModel constructor(
        application: Application) : BaseViewModel(application) {

}
