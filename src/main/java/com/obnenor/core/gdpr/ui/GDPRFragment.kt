/*
 * Shows a consent screen whose background, title, body text, button texts and colors, optional
 * "more" link and optional Lottie animation are set by fragment arguments. onCreate copies the
 * arguments into the fields below and keeps the resource defaults for any key that is absent.
 * onViewCreated then applies those fields to the inflated layout. The fields must therefore be
 * filled before the view exists. Tapping the accept button calls ConsentHelper(context).open().
 */
package com.obnenor.core.gdpr.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.obnenor.core.R
import o1.ConsentHelper

internal class GDPRFragment : Fragment() {

    /**
     * Each field holds the library's default resource ID or value, and onCreate may replace it.
     * The resource fields are passed to getString, getColor and setBackgroundResource, so any
     * argument given for them must be a valid resource ID.
     */
    private var backgroundResId: Int = R.color.b
    private var titleResID: Int = R.string.d
    private var contentResId: Int = R.string.b
    private var moreUrl: String? = null
    private var moreBtnTextResId: Int = R.string.c
    private var moreBtnColorResId: Int = R.color.a
    private var acceptBtnTextResId: Int = R.string.a
    private var acceptBtnColorResId: Int = R.color.a
    private var lottiePath: String? = null


    /**
     * These are the Bundle keys a caller must use. MORE_URL and LOTTIE carry strings, and every
     * other key carries a resource ID as an int.
     */
    enum class ArgumentKey(val value: String) {
        BACKGROUND("background"),
        TITLE("title"),
        CONTENT("content"),
        MORE_URL("more_url"),
        BTN_MORE("more_btn"),
        BTN_MORE_COLOR("more_btn_color"),
        BTN_ACCEPT("accept_btn"),
        BTN_ACCEPT_COLOR("accept_btn_color"),
        LOTTIE("lottie_path")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an arguments Bundle, every field keeps its default and both moreUrl and
        // lottiePath stay null.
        arguments?.let {
            backgroundResId = it.getInt(ArgumentKey.BACKGROUND.value, backgroundResId)
            titleResID = it.getInt(ArgumentKey.TITLE.value, titleResID)
            contentResId = it.getInt(ArgumentKey.CONTENT.value, contentResId)
            // getString with no default yields null when the key is missing, and a null URL hides
            // the "more" button.
            moreUrl = it.getString(ArgumentKey.MORE_URL.value)
            moreBtnTextResId = it.getInt(ArgumentKey.BTN_MORE.value, moreBtnTextResId)
            moreBtnColorResId = it.getInt(ArgumentKey.BTN_MORE_COLOR.value, moreBtnColorResId)
            acceptBtnTextResId = it.getInt(ArgumentKey.BTN_ACCEPT.value, acceptBtnTextResId)
            acceptBtnColorResId = it.getInt(ArgumentKey.BTN_ACCEPT_COLOR.value, acceptBtnColorResId)
            lottiePath = it.getString(ArgumentKey.LOTTIE.value, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.b, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.e).run {
            setBackgroundResource(backgroundResId)
        }

        requireView().findViewById<TextView>(R.id.h).run {
            text = getString(titleResID)
        }

        requireView().findViewById<TextView>(R.id.g).run {
            text = getString(contentResId)
        }

        // The mutable property is copied to a local val so the null check can smart-cast it and
        // the click lambda captures a fixed value.
        val moreUrl = moreUrl
        requireView().findViewById<Button>(R.id.b).run {
            text = getString(moreBtnTextResId)
            setTextColor(ContextCompat.getColor(context, moreBtnColorResId))
            if (moreUrl == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The URL reaches WebViewActivity as the "url" extra.
                    startActivity(Intent(context, WebViewActivity::class.java).apply {
                        putExtra("url", moreUrl)
                    })
                }
            }
        }

        requireView().findViewById<Button>(R.id.a).run {
            text = getString(acceptBtnTextResId)
            setTextColor(ContextCompat.getColor(context, acceptBtnColorResId))
            setOnClickListener {
                ConsentHelper(context).open()
            }
        }

        // This local copy serves the same purpose as moreUrl: a stable non-null smart cast.
        val lottiePath = lottiePath
        if (lottiePath != null) {
            // The safe call skips the animation when no view with this ID is found. No animation
            // is set when the argument is absent.
            requireView().findViewById<LottieAnimationView>(R.id.d)?.run {
                setAnimation(lottiePath)
                playAnimation()
                repeatCount = LottieDrawable.INFINITE
            }
        }
    }
}
