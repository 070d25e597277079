/*
 * Lets the user crop an image given in the "imageUri" extra and returns the result. onResume loads
 * that Uri into the ClipViewLayout each time the screen comes back, and confirm runs
 * saveCroppedImage. That method clips the view, scales the clip to 254 by 254 if needed, and
 * writes it as a JPEG at quality 100 into the cache directory. It then returns that file's Uri
 * with RESULT_OK. Cancel behaves like the back key.
 */
package com.valdavel.womanbig.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.valdavel.womanbig.R
import com.valdavel.womanbig.widget.ClipViewLayout

import java.io.File
import java.io.IOException
import java.io.OutputStream

class ImageEditActivity : AppCompatActivity() {
    private fun saveCroppedImage() {
        var bmp: Bitmap = findViewById<ClipViewLayout>(R.id.cvl_layout).clip()

        // The output is forced to 254 by 254 without keeping the aspect ratio, so a 500 by 300
        // clip comes out stretched to a square. The unscaled bitmap is recycled only after bmp
        // points at the new copy.
        if (bmp.width != 254 || bmp.height != 254) {
            val newBmp = Bitmap.createScaledBitmap(bmp, 254, 254, true)
            val oldBmp = bmp
            bmp = newBmp
            oldBmp.recycle()
        }

        // The file name is fixed, so each confirm overwrites the previous crop in cacheDir.
        val tempFile = File(cacheDir, "cropped_temp.jpg")
        val scaledUri = Uri.fromFile(tempFile)
        if (scaledUri != null) {
            var boas: OutputStream? = null
            try {
                boas = contentResolver.openOutputStream(scaledUri)
                if (boas != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, boas)
                }
            } catch (e: IOException) {
                Log.e("android", "Cannot open file: $scaledUri", e)
                // When the stream cannot be opened, the method returns without setResult or
                // finish, so the screen stays open.
                return
            } finally {
                try {
                    boas?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // The caller reads the file Uri from the "scaledUri" extra.
            setResult(RESULT_OK, Intent().also { it.putExtra("scaledUri", scaledUri) })
            finish()
        }
    }

    private fun setupListeners() {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            onConfirmClick(it)
        }

        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(v: View) {
        saveCroppedImage()
    }

    private fun onCancelClick(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layout resource of this screen
        setContentView(2131427363)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // The launching Intent must carry a Uri under "imageUri", because the non-null assertion
        // and the cast need it.
        val uri = intent.extras!!.get("imageUri") as Uri
        findViewById<ClipViewLayout>(R.id.cvl_layout).setImageSrc(uri)
    }
}
