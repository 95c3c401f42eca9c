/*
 * Builds framed dialogs from the shared game_dialog_template layout and can inflate a subclass
 * layout into that template's content_vg LinearLayout. The frame views that
 * BaseFramedDialogFragment requires are read through a GameDialogTemplateBinding bound to
 * requireView, so they can be used only once the view exists.
 */
package com.obnenor.numberama.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.GameDialogTemplateBinding
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders

@StabilityInferred(parameters = 0)
abstract class BaseFramedContentDialogFragment : BaseFramedDialogFragment() {

    /**
     * layout to be inflated into the dialog content; 0 for none
     * */
    @get:LayoutRes
    open val contentLayoutId: Int = 0
    override val layoutId = R.layout.game_dialog_template

    override val callback: BaseFramedDialogFragment.CloseCallback? = null

    /**
     * The binding is built from requireView(), which throws IllegalStateException if it is read
     * before the view is created.
     */
    open val baseBinding: GameDialogTemplateBinding by FragmentViewBinding(
        this,
        { fragment: Fragment -> GameDialogTemplateBinding.bind(fragment.requireView()) },
        BindingProviders
    )

    override fun inflateViews(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.inflateViews(inflater, container)

        // A contentLayoutId of 0 keeps the template as it is, with nothing inflated into
        // content_vg.
        if(contentLayoutId != 0){
            val contentViewGroup = view.findViewById<LinearLayout>(R.id.content_vg)
            // attachToRoot is true, so the subclass views are added straight into content_vg; the
            // returned root is not needed.
            inflater.inflate(contentLayoutId, contentViewGroup, true)
        }

        return view
    }

    override val background get() = baseBinding.background
    override val content: ViewGroup get() = baseBinding.content
    override val closeBtn get() = baseBinding.closeBtn
    override val icon get() = baseBinding.icon
    override val sparks get() = baseBinding.sparks
    override val imvBackgroundLottie get() = baseBinding.imvBackgroundLottie
}
