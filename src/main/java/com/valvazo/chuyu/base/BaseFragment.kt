/*
 * Base for pages. onCreateView inflates getLayoutId, and onViewCreated calls initView, initData
 * and initListener in that order, so data setup can use the views. onVisible covers both onResume
 * and onHiddenChanged for pages that are switched with show and hide.
 */
package com.valvazo.chuyu.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.prefs.UserPrefs
import com.valvazo.chuyu.ui.mine.LoginActivity

abstract class BaseFragment : Fragment() {

    lateinit var mActivity: FragmentActivity

    abstract fun getLayoutId(): Int

    open fun initView(view: View?) {}

    open fun initData() {}

    open fun initListener() {}

    /** Runs each time the page becomes visible: on resume while shown, and when shown again. */
    open fun onVisible() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set at attach, so mActivity can be used from onCreateView on; reading it before onAttach
        // throws.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Hidden pages skip this, so resuming does not count as a visit to a page that is hidden.
        if (!isHidden) onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change from hidden to shown calls it; hiding does not.
        if (!hidden) onVisible()
    }

    fun removeFragment(fragment: Fragment) {
        // The removal runs even after state has been saved, but it is lost if that saved state is
        // later restored.
        childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /** Not logged in: opens the login page and returns true. */
    fun checkLogin(): Boolean {
        // When logged in, returns false and opens nothing, so callers continue only when it
        // returns false.
        if (UserPrefs.getInstance().isLoggedIn) return false
        startActivity(Intent(mActivity, LoginActivity::class.java))
        return true
    }
}
