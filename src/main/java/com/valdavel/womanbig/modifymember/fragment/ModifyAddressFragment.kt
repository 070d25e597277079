/*
 * Runs a screen where the member edits their address: a country spinner, a city spinner, a
 * district spinner and a free-text field. Lists of countries, cities and districts come as
 * `Resource` LiveData from the activity-scoped `ModifyMemberViewModel`. Each spinner pick is
 * copied into `ModifyAddressFragmentVM.editedAddress`. Pressing save runs `validateAddress`, whose
 * `updateStatus` result decides one of three outcomes: show an error dialog, send the address
 * through `updateMemberInfo`, or close the screen. The result of that update comes back on
 * `memberInfoUpdateData`, which shows a success toast and pops the fragment after a delay.
 */
package com.valdavel.womanbig.modifymember.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProviders
import com.valdavel.womanbig.R
import com.valdavel.womanbig.binding.BaseFormBinding
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.helpers.hideKeyboard
import com.valdavel.womanbig.model.AdministrativeDistrict
import com.valdavel.womanbig.model.City
import com.valdavel.womanbig.model.Country
import com.valdavel.womanbig.model.Resource
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.model.UpdateAddressStatus
import com.valdavel.womanbig.config.AppConstants
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberViewModel
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.util.ToastView
import com.valdavel.womanbig.events.ImageLoaderProvider

class ModifyAddressFragment : BaseFragment<BaseFormBinding, ModifyMemberViewModel>() {

    /**
     * Runs the delayed back-stack pops; `onDestroyView` clears its pending callbacks so no pop
     * runs after the view is gone.
     */
    private val handler: Handler = Handler()
    /**
     * Placeholder district with id "0"; `validateAddress` treats id "0" as "nothing chosen" for
     * the default country.
     */
    private val defaultDistrict: AdministrativeDistrict by lazy {
        val name: String = resources.getString(R.string.address_administrative_district)
        AdministrativeDistrict("0", name)
    }
    /**
     * Placeholder city with id "0", used the same way as `defaultDistrict`.
     */
    private val defaultCity: City by lazy {
        val name: String = resources.getString(R.string.address_city)
        City("0", name)
    }

    /**
     * Set in `initData`, so `initData` must run before `initListeners` and before any spinner
     * callback reads it.
     */
    private lateinit var modifyAddressFragmentVM: ModifyAddressFragmentVM
    private val mBindingView get() = binding

    override fun getLayoutId(): Int {
        return R.layout.fragment_modify_member_address
    }

    override fun beforeCreateBinding() {
        dataBindingComponent = ImageLoaderProvider(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBindingView.get().lifecycleOwner = this
        viewModel.messageData.value = resources.getString(R.string.message_address)
        // Pre-fills the text field with the saved address, if member info has already loaded.
        viewModel.memberInfoData.value?.data?.address?.let { mBindingView.get().mEditText.setText(it) }
        // Shows single-entry placeholder lists until real cities and districts arrive.
        populateDefaultSpinners()
        // Requests data only when no city list is cached yet, so returning to this screen does not
        // fetch again.
        if (viewModel.cities.value?.data == null) {
            viewModel.refreshData()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Uses the activity as the scope, so this fragment shares the member data and lists with
        // the rest of the activity.
        activity?.let { activity ->
            viewModel = ViewModelProviders.of(activity).get(ModifyMemberViewModel::class.java)
        }
        modifyAddressFragmentVM = ViewModelProviders.of(this).get(ModifyAddressFragmentVM::class.java)
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        modifyAddressFragmentVM.saveEnabled.observe(viewLifecycleOwner, { enabled ->
            onSaveEnabledChanged(enabled)
        })
        viewModel.countriesData.observe(viewLifecycleOwner, { result ->
            onCountryResource(result)
        })
        viewModel.cities.observe(viewLifecycleOwner, { result ->
            onCityResource(result)
        })
        viewModel.districtsLiveData.observe(viewLifecycleOwner, { result ->
            onDistrictResource(result)
        })
        viewModel.memberInfoUpdateData.observe(viewLifecycleOwner, { resource ->
            onSaveResult(resource)
        })
        modifyAddressFragmentVM.updateStatus.observe(viewLifecycleOwner, { status ->
            onAddressUpdated(status)
        })
    }

    override fun initObservers() {
        val w: BaseFormBinding = mBindingView.get()
        w.ivSave.setOnClickListener { view -> onSaveClicked(w, view) }
    }

    /**
     * Builds the country spinner from the country names. It selects the member's own country when
     * `firstIndex` is at least 0, and otherwise selects `defaultIndex`.
     */
    private fun populateCountrySpinner(firstIndex: Int, defaultIndex: Int, countries: List<Country>) {
        context?.let { context ->
            val titles: MutableList<String> = ArrayList(countries.size)
            for (country: Country in countries) {
                titles.add(country.name)
            }
            val adapter: ArrayAdapter<String> =
                ArrayAdapter<String>(context, R.layout.simple_spinner_item, titles)
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            mBindingView.get().mSpinnerC.apply {
                setAdapter(adapter)
                setSelection(if (firstIndex > -1) firstIndex else defaultIndex)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        modifyAddressFragmentVM.updateAddress(country = countries[position])
                        // Save is allowed only while the default country is selected.
                        modifyAddressFragmentVM.saveEnabled.value =
                            countries[position].smcoid == modifyAddressFragmentVM.defaultCountryCode
                        // If the default country is picked at a position other than 0, the current
                        // city and district are kept. Any other pick, including position 0, resets
                        // both to their placeholders and rebuilds the city spinner from the cached
                        // cities at index 0.
                        if (position != 0 && countries[position].smcoid == modifyAddressFragmentVM.defaultCountryCode) {
                            return
                        }
                        modifyAddressFragmentVM.updateAddress(city = defaultCity, district = defaultDistrict)
                        viewModel.cities.value?.data?.let { cities ->
                            populateCitySpinner(0, cities)
                        }
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        }
    }

    private fun onCountryResource(result: Resource<List<Country>>?) {
        result?.let {
            when (result.status) {
                Status.SUCCESS -> {
                    val countries: List<Country> = result.data ?: return
                    // Gives -1 when the member has no country or it is not in the list. Example:
                    // with countries [A, TWN, B] and member country B, `firstIndex` is 2. With no
                    // member country, the loop below finds TWN, and index 1 is selected instead.
                    val firstIndex = countries.indexOf(viewModel.memberInfoData.value?.data?.country)
                    var defaultCountryIndex = -1
                    for (i in countries.indices) {
                        if (countries[i].smcoid == modifyAddressFragmentVM.defaultCountryCode) {
                            defaultCountryIndex = i
                            break
                        }
                    }
                    populateCountrySpinner(firstIndex, defaultCountryIndex, countries)
                }
                else -> {
                }
            }
        }
    }

    private fun onAddressUpdated(status: UpdateAddressStatus?) {
        status?.let {
            val errorResource = status.error
            if (errorResource != null) {
                DialogUtil.showDefaultOkDialog(
                    context,
                    getString(errorResource)
                )
            } else {
                // Blocks a second save while the request is in flight; `onSaveResult` makes the
                // button clickable again on ERROR.
                mBindingView.get().ivSave.isClickable = false
                // `hasAddress` is false only when both the saved and the edited text are empty. In
                // that case nothing is sent: a success toast is shown and the screen closes.
                if (status.hasAddress) {
                    // Validation already checked that this trimmed text is not empty, so
                    // `updateAddress` will store it.
                    val address: String = mBindingView.get().mEditText.text.toString().trim()
                    modifyAddressFragmentVM.updateAddress(_detailedAddress = address)
                    viewModel.updateMemberInfo(modifyAddressFragmentVM.editedAddress)
                } else {
                    activity?.let { activity ->
                        ToastView.makeText(activity,
                            activity.resources.getString(R.string.save_success),
                            0)
                            .show()
                    }
                    handler.postDelayed({ popFragmentLater() }, AppConstants.FRAGMENT_CLOSING_DURATION.toLong())
                }
            }
        }
    }

    private fun popFragmentLater() {
        fragmentManager?.popBackStack()
    }

    private fun onSaveEnabledChanged(enabled: Boolean?) {
        enabled?.let {
            // Pushes the flag into the binding; `executePendingBindings` applies it at once
            // instead of on the next frame.
            mBindingView.get().setFlag(it)
            mBindingView.get().executePendingBindings()
        }
    }

    private fun onCityResource(result: Resource<List<City>>?) {
        result?.let {
            when {
                result.status === Status.LOADING -> {
                    activity?.let { DialogUtil.showLoadingDialog(it) }
                }
                result.status === Status.SUCCESS -> {
                    // Dismisses the loading dialog here only when the member's district is the
                    // placeholder "0". Otherwise the dialog stays up until `onDistrictResource`
                    // dismisses it.
                    viewModel.memberInfoData.value?.data?.let { basicMemberInfo ->
                        if (basicMemberInfo.administrativeDistrict?.smaid == "0") {
                            DialogUtil.dismissProgressDialog()
                        }
                    }
                    result.data?.let { cities ->
                        val cityIndex = cities.indexOf(viewModel.memberInfoData.value?.data?.city)
                        populateCitySpinner(cityIndex, cities)
                    } ?: let { return }
                }
                result.status === Status.ERROR -> DialogUtil.dismissProgressDialog()
            }
        }
    }

    private fun populateCitySpinner(index: Int, cities: List<City>) {
        context?.let { context ->
            val titles: MutableList<String> = ArrayList(cities.size)
            for (city: City in cities) {
                titles.add(city.name)
            }
            val adapter =
                ArrayAdapter<String>(context, R.layout.simple_spinner_item, titles)
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            mBindingView.get().mSpinnerB.apply {
                setAdapter(adapter)
                // A city that is not found (-1) falls back to position 0.
                setSelection(if (index > -1) index else 0)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Picking a city resets the district to the placeholder, because the old
                        // district may not belong to the new city.
                        modifyAddressFragmentVM.updateAddress(city = cities[position], district = defaultDistrict)
                        populateDistrictSpinner(0, listOf(defaultDistrict))
                        // Position 0 is skipped, so the placeholder or first entry never publishes
                        // its id through `statusMessageData`.
                        if (position != 0) {
                            viewModel.statusMessageData.value = cities[position].smcid
                        }
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        }
    }

    private fun onDistrictResource(result: Resource<List<AdministrativeDistrict>>?) {
        result?.let {
            when {
                result.status === Status.LOADING -> {
                    activity?.let { DialogUtil.showLoadingDialog(it) }
                }
                result.status === Status.SUCCESS -> {
                    DialogUtil.dismissProgressDialog()
                    result.data?.let { districts ->
                        if (modifyAddressFragmentVM.canSave) {
                            val districtIndex =
                                districts.indexOf(viewModel.memberInfoData.value?.data?.administrativeDistrict)
                            populateDistrictSpinner(districtIndex, districts)
                            modifyAddressFragmentVM.canSave = false
                        } else {
                            populateDistrictSpinner(0, districts)
                        }
                    }
                    // Clears `viewModel.districts` once this result has been handled, on both
                    // success and error.
                    viewModel.districts.value = null
                }
                result.status === Status.ERROR -> {
                    DialogUtil.dismissProgressDialog()
                    viewModel.districts.value = null
                }
            }
        }
    }

    private fun populateDistrictSpinner(
        index: Int,
        districts: List<AdministrativeDistrict>
    ) {
        context?.let { context ->
            val titles: MutableList<String> = ArrayList(districts.size)
            for (district: AdministrativeDistrict in districts) {
                titles.add(district.name)
            }
            val adapter = ArrayAdapter<String>(context, R.layout.simple_spinner_item, titles)
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            mBindingView.get().mSpinnerA.apply {
                setAdapter(adapter)
                setSelection(if (index > -1) index else 0)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        modifyAddressFragmentVM.updateAddress(district = districts[position])
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
            }
        }
    }

    /**
     * Handles the server reply to `updateMemberInfo`: a loading dialog while it runs, then a toast
     * and a delayed pop on success, or an error dialog on failure.
     */
    private fun onSaveResult(resource: Resource<*>?) {
        resource?.let {
            when {
                resource.status === Status.LOADING -> {
                    activity?.let { DialogUtil.showLoadingDialog(it) }
                }
                resource.status === Status.SUCCESS -> {
                    DialogUtil.dismissProgressDialog()
                    activity?.let { activity ->
                        ToastView.makeText(
                            activity,
                            activity.resources.getString(R.string.save_success),
                            0
                        ).show()
                    }
                    handler.postDelayed({ popFragment() }, AppConstants.FRAGMENT_CLOSING_DURATION.toLong())
                }
                resource.status === Status.ERROR -> {
                    mBindingView.get().ivSave.isClickable = true
                    DialogUtil.dismissProgressDialog()
                    DialogUtil.showDefaultOkDialog(context, resource.message)
                }
            }
        }
    }

    private fun popFragment() {
        fragmentManager?.popBackStack()
    }

    private fun onSaveClicked(w: BaseFormBinding, view: View?) {
        val editedName: String = w.mEditText.text.toString().trim()
        // Uses an empty string when member info has not loaded, which `validateAddress` treats as
        // "no saved address".
        val apiAddress: String = viewModel.memberInfoData.value?.data?.address ?: ""
        modifyAddressFragmentVM.validateAddress(apiAddress, editedName)
    }

    private fun populateDefaultSpinners() {
        // Both placeholder lists use index 0, so their listeners store the placeholder city and
        // district in `editedAddress`.
        populateCitySpinner(0, listOf(defaultCity))
        populateDistrictSpinner(0, listOf(defaultDistrict))
    }

    override fun onDestroyView() {
        viewModel.messageData.value = resources.getString(R.string.member_center)
        mBindingView.get().ivSave.hideKeyboard()
        // Drops any delayed pop still queued, so it does not act on a fragment whose view is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        val resource = viewModel.memberInfoUpdateData.value
        resource?.let {
            // A successful save makes the activity reload the member data, so other screens show
            // the new address.
            if (resource.status === Status.SUCCESS) {
                viewModel.reloadData()
            }
        }
        // LiveData hands its last value to new observers. Clearing it stops the next instance of
        // this screen from acting on a stale SUCCESS and closing at once.
        viewModel.memberInfoUpdateData.value = null
        super.onDestroyView()
    }
}
