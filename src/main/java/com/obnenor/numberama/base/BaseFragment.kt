/*
 * Base class for the app's fragments. It inflates the layout named by layoutResId and owns four
 * CompositeDisposables, each cleared in its matching lifecycle callback (pause, stop, destroy
 * view, destroy) before the superclass call. When the fragment is top-level and hosted by
 * MainActivity, onViewCreated pads the root view's top by the activity's topInset, and
 * applyTopInset can reapply a new inset later. Subclasses may override onApplyTopInset and
 * onBackPressed.
 */
package com.obnenor.numberama.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.obnenor.numberama.activity.MainActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
abstract class BaseFragment : Fragment() {

  open val isSystemBarVisible: Boolean = true

  /**
   * clear() disposes every subscription added so far but keeps the container usable, so work added
   * after onResume is cancelled again at the next pause.
   */
  private val onPauseDisposable = CompositeDisposable()
  private val onStopDisposable = CompositeDisposable()
  protected val onDestroyViewDisposable = CompositeDisposable()
  protected val onDestroyDisposable = CompositeDisposable()

  abstract val layoutResId: Int

  /**
   * attachToRoot is false because the fragment manager adds the returned view to the container
   * itself.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(layoutResId, container, false)

  override fun onDestroy() {
    onDestroyDisposable.clear()
    super.onDestroy()
  }

  override fun onDestroyView() {
    onDestroyViewDisposable.clear()
    super.onDestroyView()
  }

  override fun onPause() {
    onPauseDisposable.clear()
    super.onPause()
  }

  override fun onStop() {
    onStopDisposable.clear()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Empty listener: the root view consumes its clicks
    view.setOnClickListener { }
    // Child fragments (parentFragment non-null) skip the inset, as do fragments hosted by any
    // other activity.
    if (parentFragment == null) if (activity is MainActivity) onApplyTopInset((activity as MainActivity).topInset, view)
  }

  open fun onApplyTopInset(topInset: Int, view: View) {
    // Only the top padding changes. For example, topInset 48 sets top padding to 48 and leaves
    // start, end and bottom padding as they were.
    view.setPaddingRelative(view.paddingStart, topInset, view.paddingEnd, view.paddingBottom)
  }

  fun applyTopInset(topInset: Int) {
    // Does nothing while the view is null, that is, before onCreateView or after onDestroyView.
    view?.also { onApplyTopInset(topInset, it) }
  }

  fun getOnPauseDisposable(): CompositeDisposable {
    return onPauseDisposable
  }

  fun getOnStopDisposable(): CompositeDisposable {
    return onStopDisposable
  }

  /**
   * False means the press was not handled; subclasses return true to consume it.
   */
  open fun onBackPressed() = false

  companion object {
    /** The listener of views that only swallow their clicks (BaseFragmentClickListener). */
    @JvmStatic
    fun ignoreClick(view: View) = Unit
  }
}
