/*
 * Hosts the home and my tabs as two fragments stacked in one container, switching them by show and
 * hide rather than replace, so each keeps its state. The subject list is read from the question
 * database on the main thread, and the current subject is the one cached in preferences or else
 * the first. That subject is handed to both fragments once after creation and again whenever the
 * popup confirms a new one; with an empty list there is no subject and nothing is handed over.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.database.question.room.dao.KeMuDatabaseDao
import com.syrovik.question.anquangongchengshi.databinding.ActivityMainBinding
import com.syrovik.question.anquangongchengshi.entity.KeMuBean
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.adapter.KeMuSecondCategoryAdapter
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import com.syrovik.question.anquangongchengshi.view.fragment.TabHomePageFragment
import com.syrovik.question.anquangongchengshi.view.fragment.TabMyFragment

/**
 * 主页面：练习、我的两个tab
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Callback shape for subject changes; notifyKeMuChanged calls a method of this name on both
     * tab fragments.
     */
    interface IKeMuChangedListener {
        fun onSecondKeMuChanged(keMuBean: KeMuBean)
    }

    /**
     * Null only when the subject list is empty; it is also preselected when the popup opens.
     */
    var currentSecondKeMu: KeMuBean? = null
    /**
     * Assigned in initData, so showKeMuPopup must not run before it.
     */
    private lateinit var keMuList: List<KeMuBean>
    private val homePageFragment = TabHomePageFragment()
    private val myFragment = TabMyFragment()

    override fun setLayoutViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
        keMuList = KeMuDatabaseDao.getInstance().getKeMuList(DatabaseUtils.getInstance().getDatabase(this))
        val cacheKeMuCode = PreferenceUtils.getInstance().cacheKeMuCode
        currentSecondKeMu = keMuList.firstOrNull { TextUtils.equals(it.typeCode, cacheKeMuCode) } ?: keMuList.firstOrNull()
        // Stored now, since the home tab's first queries read it before onPostCreate hands the subject over.
        currentSecondKeMu?.also { PreferenceUtils.getInstance().cacheKeMuCode = it.typeCode }

        // commitNow adds both fragments synchronously, so the show and hide in selectTab find them
        // already attached.
        supportFragmentManager.beginTransaction()
            .add(R.id.flMainContainer, homePageFragment)
            .add(R.id.flMainContainer, myFragment)
            .commitNow()
        binding.tvMainTabHome.setOnClickListener(this)
        binding.tvMainTabMy.setOnClickListener(this)
        selectTab(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragments' views exist from onStart on, so the starting subject is handed over here.
        currentSecondKeMu?.also { notifyKeMuChanged(it) }
    }

    override fun onClick(view: View) {
        // Only the two tab views are registered here, so any id other than home selects the my
        // tab.
        selectTab(view.id == R.id.tvMainTabHome)
    }

    private fun selectTab(home: Boolean) {
        supportFragmentManager.beginTransaction()
            .show(if (home) homePageFragment else myFragment)
            .hide(if (home) myFragment else homePageFragment)
            .commit()
        // The selected tab is blue (#2196F3) and the other grey (#999999); selectTab(false) swaps
        // the two colors.
        binding.tvMainTabHome.setTextColor(Color.parseColor(if (home) "#2196F3" else "#999999"))
        binding.tvMainTabMy.setTextColor(Color.parseColor(if (home) "#999999" else "#2196F3"))
    }

    private fun notifyKeMuChanged(keMuBean: KeMuBean) {
        homePageFragment.onSecondKeMuChanged(keMuBean)
        myFragment.onSecondKeMuChanged(keMuBean)
    }

    /**
     * 科目选择弹窗：选中的科目点确定后成为当前科目
     */
    fun showKeMuPopup(anchor: View) {
        val view = layoutInflater.inflate(R.layout.popup_ke_mu_select, null)
        val adapter = KeMuSecondCategoryAdapter(R.layout.item_ke_mu_second_category)
        // The current subject, if any, is passed as a list of one or zero items so the popup opens
        // with it marked.
        adapter.setSelectedKeMuList(ArrayList(listOfNotNull(currentSecondKeMu)))
        adapter.setList(keMuList)
        val rvKeMu = view.findViewById<RecyclerView>(R.id.rvPopupKeMu)!!
        rvKeMu.layoutManager = LinearLayoutManager(this)
        rvKeMu.adapter = adapter
        // Full width, height fitted to content, and focusable so the popup takes input while it is
        // shown.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Confirming with nothing selected changes nothing but still closes the popup.
        view.findViewById<View>(R.id.tvPopupKeMuSure)!!.setOnClickListener {
            // The most recently selected subject wins.
            adapter.getSelectedKeMuList().lastOrNull()?.also {
                currentSecondKeMu = it
                notifyKeMuChanged(it)
            }
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(anchor)
    }
}
