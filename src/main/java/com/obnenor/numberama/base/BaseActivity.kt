/*
 * Base activity that inflates the layout a subclass names and offers each back press to the
 * fragment in fragment_container before the default handling runs.
 */
package com.obnenor.numberama.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R

abstract class BaseActivity: AppCompatActivity() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    open val currFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    override fun onBackPressed() {
        // The as? cast and the != true check send a missing fragment, a non-BaseFragment or a
        // false result to the default back handling.
        if ((currFragment as? BaseFragment)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
