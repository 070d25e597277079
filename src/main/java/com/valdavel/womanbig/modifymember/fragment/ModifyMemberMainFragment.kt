/*
 * Runs the member settings screen: rows for changing the avatar, editing member info, changing the
 * password and a delete-member contact. The avatar path checks camera and storage permissions,
 * shows a bottom sheet, then takes a photo into a new file (its path kept in imagePath) or picks
 * an image. Either image goes to ImageEditActivity. The edited image is read into bytes, wrapped
 * as a base64 data URI and passed to viewModel.uploadImage. The getJsonData observer then reports
 * the outcome and, on success, publishes the same bytes to GlobalState. The ViewModel comes from
 * the host activity, so it is shared with other fragments of that activity.
 */
package com.valdavel.womanbig.modifymember.fragment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valdavel.womanbig.R
import com.valdavel.womanbig.app.WomanBigApplication
import com.valdavel.womanbig.binding.GridMenuBaseBinding
import com.valdavel.womanbig.dialog.ContactHelper
import com.valdavel.womanbig.dialog.DialogUtil
import com.valdavel.womanbig.events.ImageLoaderProvider
import com.valdavel.womanbig.helpers.readUriBytes
import com.valdavel.womanbig.model.Status
import com.valdavel.womanbig.session.UserSession
import com.valdavel.womanbig.config.GlobalState
import com.valdavel.womanbig.ui.activity.ImageEditActivity
import com.valdavel.womanbig.ui.activity.modifymember.ModifyMemberViewModel
import com.valdavel.womanbig.ui.base.BaseFragment
import com.valdavel.womanbig.modifypassword.ModifyPasswordFragment
import com.valdavel.womanbig.util.AppProviders
import com.valdavel.womanbig.util.Logger
import com.valdavel.womanbig.util.ToastView
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import com.yanzhenjie.permission.PermissionListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Settings menu fragment; BaseFragment calls the init hooks that set up the ViewModel, observers
 * and click handlers.
 */
class ModifyMemberMainFragment : BaseFragment<GridMenuBaseBinding, ModifyMemberViewModel>() {
    private val logTag: String = "ModifyMemberMainFragment"
    private var dialog: BottomSheetDialog? = null
    /**
     * Assigned in the edit result just before the upload starts, then read again when the upload
     * reports SUCCESS.
     */
    lateinit var bytes: ByteArray
    private var imagePath: String? = null


    /**
     * Analytics values passed to trackEvent as the action and label of each event.
     */
    private val pageName: String = "My Setting page"
    private val avatarLabel: String = "my_setting_avatar"
    private val infoLabel: String = "my_setting_information"
    private val pwdLabel: String = "my_setting_pwd"
    private val openMemberLabel: String = "開啟_會員資料頁"
    private val modifyAvatarLabel: String = "修改大頭貼_會員資料頁"
    private val modifyInfoLabel: String = "修改基本資料_會員資料頁"
    private val modifyPwdLabel: String = "修改密碼_會員資料頁"

    /**
     * Request codes that onActivityResult uses to tell the returning activities apart.
     * requestPermission is used only for the return from the system settings screen.
     */
    private val requestPermission = 1
    private val requestPick = 2
    private val requestCapture = 3
    private val requestEdit = 4

    private val permissionCallback: PermissionListener = object : PermissionListener {
        // Lives on the listener object, so once set to false it stays false for the fragment's
        // lifetime.
        private var showRationale: Boolean = true
        override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
            Logger.log(logTag, "get permission Succeed")
        }

        override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
            Logger.log(logTag, "get permission onFailed")
            // Any non-empty denial clears showRationale, which skips the early return below. For
            // example, denying CAMERA alone gives a list of size 1, so the settings dialog is
            // shown straight away.
            if (deniedPermissions.size > 0) {
                showRationale = false
            }
            // Returns without a dialog only while showRationale is still true and no denied
            // permission is marked "don't ask again".
            if (showRationale &&
                !AndPermission.hasAlwaysDeniedPermission(activity!!, deniedPermissions)
            ) {
                return
            }
            // 提示用戶前往設置頁開啟權限
            val clickOk = DialogInterface.OnClickListener { _, which ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + activity!!.packageName)
                val requestCode = requestPermission
                startActivityForResult(intent, requestCode)
            }
            // Cancel only closes the dialog, leaving the permissions denied.
            val clickCancel =
                DialogInterface.OnClickListener { _, which ->
                }
            DialogUtil.showConfirmationDialog(activity, "您已拒絕權限,須前往設置開啟才能使用", clickOk, clickCancel)

        }
    }


    /**
     * Asks for the camera and storage groups together; permissionCallback handles the outcome.
     */
    private fun requestCameraPermissions() {
        val request = AndPermission.with(activity!!)
        request.permission(Permission.CAMERA, Permission.STORAGE)
        request.callback(permissionCallback)
        request.start()
    }


    /**
     * createImageFile must run first: it creates the target file and sets imagePath, which the
     * capture result later reads. getUriForFile needs an authority and path matching a
     * FileProvider declared in the manifest. Only IOException is caught here.
     */
    private fun launchCamera() {
        try {
            val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val myFile = createImageFile()
            val photoURI = FileProvider.getUriForFile(activity!!, "com.valdavel.womanbig.provider", myFile)
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(
                takePicture,
                requestCapture
            )
        } catch (e: IOException) {
            e.printStackTrace()
            ToastView.makeText(context, "無法建立照片檔案", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * The chosen image comes back to onActivityResult under requestPick.
     */
    private fun launchGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK) // 影像選取
        pickPhoto.type = "image/*"
        val mimeTypes = arrayOf("image/jpeg", "image/png")
        pickPhoto.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes) // 只顯示可讀mimeTypes
        startActivityForResult(
            pickPhoto,
            requestPick)
    }

    /**
     * Uses add, not replace, so this fragment stays beneath the new one. Back pops the transaction
     * and returns here with the mirrored animations.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.apply {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_left,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_left
                )
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }


    override fun beforeCreateBinding() {
        dataBindingComponent = ImageLoaderProvider(this)
    }

    /**
     * Hands the fragment to the layout binding and logs the screen view.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        binding.get().setFragment(this)

        trackEvent("show_screen", pageName, openMemberLabel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("imagePath", imagePath)
    }

    /**
     * Restores the camera file path saved by onSaveInstanceState before any capture result is
     * handled.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath")
        }
        activity?.apply {
            // Scoped to the activity, so every fragment of the same activity gets this ViewModel
            // instance.
            viewModel = ViewModelProviders.of(this).get(ModifyMemberViewModel::class.java)
        }

    }

    override fun initListeners(savedInstanceState: Bundle?) {
        // The password row is shown only for a general login. A null value leaves the visibility
        // as it is.
        viewModel.getIsGeneralLogin().invoke().observe(viewLifecycleOwner, Observer { save ->
            if (save != null) {

                if (save) {
                    binding.get().thirdLayout.visibility = View.VISIBLE
                } else {
                    binding.get().thirdLayout.visibility = View.GONE
                }
            }
        })
        viewModel.getJsonData().observe(this, Observer { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.LOADING -> activity?.apply {
                        DialogUtil.showLoadingDialog(this)
                    }
                    // On success the uploaded bytes are published through GlobalState, and the
                    // server's app_message is shown. optString returns an empty string when the
                    // key is absent.
                    Status.SUCCESS -> {
                        GlobalState.imageBytes.setValue(bytes)
                        GlobalState.isRegistering = true
                        val obj = resource.data as JSONObject?
                        ToastView.makeText(
                            this@ModifyMemberMainFragment.context,
                            obj?.optString("app_message"),
                            Toast.LENGTH_SHORT
                        ).show()
                        DialogUtil.dismissProgressDialog()
                    }

                    // The message depends on the network state: with a connection the response is
                    // treated as empty, without one a lost-network message is shown.
                    Status.ERROR -> {
                        DialogUtil.dismissProgressDialog()
                        if (AppProviders.getInstance(activity).isNetworkAvailable()) {
                            ToastView.makeTextFromResource(
                                this@ModifyMemberMainFragment.context,
                                R.string.empty_response_body,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            ToastView.makeTextFromResource(
                                this@ModifyMemberMainFragment.context,
                                R.string.network_lost,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    else -> {
                        DialogUtil.dismissProgressDialog()
                        if (AppProviders.getInstance(activity).isNetworkAvailable()) {
                            ToastView.makeTextFromResource(
                                this@ModifyMemberMainFragment.context,
                                R.string.empty_response_body,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            ToastView.makeTextFromResource(
                                this@ModifyMemberMainFragment.context,
                                R.string.network_lost,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        })

    }

    /**
     * Wires the row click handlers.
     */
    override fun initObservers() {
        // Avatar row. A permission request is started if any of the three permissions is missing,
        // but the sheet is still shown; each button checks again.
        binding.get().fourthLayout.setOnClickListener(View.OnClickListener {
            if (!AndPermission.hasPermission(activity!!, Manifest.permission.CAMERA) ||
                !AndPermission.hasPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ||
                !AndPermission.hasPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                requestCameraPermissions()
            }

            trackEvent("click_editor", avatarLabel, modifyAvatarLabel)

            val view = layoutInflater.inflate(R.layout.item_bottom_sheet_dialog_image, null)
            val btnCamera = view.findViewById<Button>(R.id.b_takePic)
            val btnGallery = view.findViewById<Button>(R.id.b_choosePic)
            val btnCancel = view.findViewById<Button>(R.id.b_cancel)

            btnCamera.setOnClickListener {

                // Taking a photo needs the camera plus both storage permissions. Without them the
                // same permission request is repeated and the sheet stays open.
                if (AndPermission.hasPermission(activity!!, Manifest.permission.CAMERA) && AndPermission.hasPermission(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && AndPermission.hasPermission(
                        activity!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    launchCamera()
                    dialog?.dismiss()
                } else {
                    requestCameraPermissions()
                }
            }

            btnGallery.setOnClickListener {

                // Picking from the gallery needs only the two storage permissions.
                if (AndPermission.hasPermission(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && AndPermission.hasPermission(
                        activity!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    launchGallery()
                    dialog?.dismiss()
                } else {
                    requestCameraPermissions()
                }
            }

            btnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            // A new dialog is built on every click, and the field keeps the latest one so the
            // buttons above can dismiss it.
            context?.let { context ->
                dialog = BottomSheetDialog(context)
                dialog?.apply {
                    this.setContentView(view)
                    try {
                        // After setContentView the view's parent is the sheet container. Its
                        // background is made transparent so the layout's own background shows; any
                        // failure here is only logged.
                        val insets: ViewGroup = view.parent as ViewGroup
                        insets.setBackgroundResource(android.R.color.transparent)

                    } catch (e: Exception) {
                        Logger.log(logTag, e.toString())
                    }
                    this.show()
                }

            }

        })


        binding.get().secondLayout.setOnClickListener(
            View.OnClickListener {

                trackEvent("click_editor", infoLabel, modifyInfoLabel)

                // Without a login type the stored session is cleared, and closing the dialog
                // finishes the activity.
                if (viewModel.hasLoginType()) {
                    replaceFragment(MemberInfoFragment())
                } else {
                    UserSession.getInstance().clearUserData()
                    DialogUtil.showTitledOkDialog(
                        context,
                        null,
                        getString(R.string.global_loading_failed)
                    ) { _, _ -> activity?.finish() }
                }
            }
        )


        binding.get().thirdLayout.setOnClickListener(
            View.OnClickListener {

                trackEvent("click_editor", pwdLabel, modifyPwdLabel)

                replaceFragment(ModifyPasswordFragment())

            }
        )

        // Delete-member row: logs the event and shows the contact helper dialog.
        binding.get().firstLayout.setOnClickListener(
            View.OnClickListener {

                trackEvent("click_editor", "my_setting_deletemember", "刪除會員_會員資料頁")
                val contactHelper =  ContactHelper(this.context);
                contactHelper.show(context);

            }
        )


    }

    /**
     * Each result moves the avatar flow one step forward. Pick and capture both lead to the edit
     * screen, and the edit result starts the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestPick) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (null != data) {
                        val uri: Uri? = data.data
                        if (uri != null) {

                            val i = Intent(activity, ImageEditActivity::class.java)
                            i.putExtra("imageUri", uri)
                            startActivityForResult(i, requestEdit)
                        }
                    }
                }
            }
        } else if (requestCode == requestPermission) {
            requestCameraPermissions()
        } else if (requestCode == requestCapture) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val i =
                        Intent(activity, ImageEditActivity::class.java)
                    val uri = Uri.parse(imagePath)
                    i.putExtra("imageUri", uri)
                    startActivityForResult(i, requestEdit)
                }
            }

        } else if (requestCode == requestEdit) {
            when (resultCode) {
                Activity.RESULT_OK -> {

                    // Requires data with a "scaledUri" extra; the non-null cast throws otherwise.
                    val uri = data?.extras?.get("scaledUri") as Uri

                    bytes = uri.readUriBytes(activity!!)
                    // Base64.DEFAULT inserts line breaks, and every 3 bytes become 4 characters: a
                    // 3000-byte image gives 4000 characters plus breaks.
                    val base64String = Base64.encodeToString(bytes, Base64.DEFAULT)

                    // The PNG data-URI prefix is added whatever the edited image's actual format
                    // is.
                    val data = "data:image/png;base64,$base64String"

                    viewModel.uploadImage(data)

                }
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_modify_member_main

    /**
     * Sends an analytics event with "action" and "label" extras. Any exception is logged, so a
     * tracking failure never stops the click handler.
     */
    private fun trackEvent(eventName: String, action: String, label: String) {
        try {
            val bundle = Bundle()
            bundle.putString("action", action)
            bundle.putString("label", label)
            WomanBigApplication.getInstance().logEvent(eventName, bundle)
        } catch (e: Exception) {
            Logger.log(logTag, e.toString())
        }
    }


    /**
     * Creates an empty .jpg in the public DCIM/Camera folder, making the folder first if needed.
     * createTempFile adds a unique part after the "JPEG_<timestamp>_" prefix, so two shots in the
     * same second get different names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale("zh_TW")).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? =
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ),
                "Camera"
            )
        if (!storageDir!!.exists()) {
            storageDir.mkdirs()
        }
        val image: File = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        )
        imagePath = "file://" + image.absolutePath

        return image
    }

}
