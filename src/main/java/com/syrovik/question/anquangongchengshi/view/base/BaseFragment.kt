/*
 * Fragment base matching BaseActivity: onCreateView builds the binding, runs initData, then
 * returns the binding's root.
 */
package com.syrovik.question.anquangongchengshi.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment(), View.OnClickListener {

    lateinit var binding: VB

    abstract fun setLayoutViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = setLayoutViewBinding(inflater, container)
        // Runs before onCreateView returns, so the view is not yet attached to its container when
        // initData runs.
        initData()
        return binding.root
    }

    override fun onClick(v: View) {}
}
