/*
 * Base for the app's activities: onCreate builds the view binding, sets it as content and then
 * calls initData, so initData can use binding freely. Both the up arrow and the back key route to
 * onBack, which finishes by default and can be overridden.
 */
package com.syrovik.question.anquangongchengshi.view.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: VB

    abstract fun setLayoutViewBinding(): VB

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setLayoutViewBinding()
        setContentView(binding.root)
        initData()
    }

    /**
     * Empty so subclasses can register the activity as a click listener and override only what
     * they use.
     */
    override fun onClick(view: View) {}

    open fun onBack() {
        finish()
    }

    /**
     * 标题栏：标题和返回箭头，返回箭头调用onBack()
     */
    fun initTitleBar(title: String, isShowProgress: Boolean = false, isClose: Boolean = false) {
        supportActionBar?.also {
            it.title = title
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        onBack()
    }
}
