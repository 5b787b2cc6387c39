/*
 * Shows one user's image, taken from the "image" extra, with Glide and lets the user pinch to zoom
 * it. The toolbar title and subtitle come from userName and userType. initialise must run before
 * the ScaleGestureDetector is built, because ScaleListener receives the lateinit image view that
 * initialise assigns. Every touch goes to the detector.
 */
package com.jalrezo.josaclass

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalrezo.josaclass.common.BaseActivity
import com.josaclass.common.ScaleListener

class UserDetailsActivity : BaseActivity() {
    var userName = ""
    var userType = ""
    lateinit var image: ImageView
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_details)
        initialise()
        // Built after initialise so that image is already assigned.
        mScaleGestureDetector = ScaleGestureDetector(this, ScaleListener(image))

    }

    private fun initialise() {
        super.init()
        image = findViewById(R.id.image)
        try {
            if (intent != null) {
                if (intent.hasExtra("username")) {
                }
                if (intent.hasExtra("userType")) {
                }
                if (intent.hasExtra("image")) {
                    // Glide loads the image only when the extra's value is not an empty string.
                    if (!intent.getStringExtra("image").equals("")) {
                        Glide.with(this).load(intent.getStringExtra("image"))
                            .apply(RequestOptions().centerCrop()).into(image)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // toolbar comes from BaseActivity; the !! throws if it is still null at this point.
        toolbar!!.title = userName
        toolbar!!.subtitle = userType
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Always returns true, so every touch is consumed here after the detector has seen it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleGestureDetector!!.onTouchEvent(event)
        return true
    }
}
