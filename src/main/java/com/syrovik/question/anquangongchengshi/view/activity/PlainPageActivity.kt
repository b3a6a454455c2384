/*
 * Gives title-only pages one base: each subclass fixes its title through the super constructor,
 * and initData just shows it in the action bar.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import com.syrovik.question.anquangongchengshi.databinding.ActivityPlainPageBinding
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity

/**
 * 只显示标题的页面
 */
abstract class PlainPageActivity(private val pageTitle: String) : BaseActivity<ActivityPlainPageBinding>() {

    override fun setLayoutViewBinding(): ActivityPlainPageBinding {
        return ActivityPlainPageBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar(pageTitle)
    }
}

/**
 * Each subclass keeps a no-argument constructor, which Android needs to create the activity, while
 * still fixing its own title.
 */
class AboutUsActivity : PlainPageActivity("关于我们")

class ContactServiceActivity : PlainPageActivity("联系客服")

class FeedbackActivity : PlainPageActivity("意见反馈")

class MemberCenterActivity : PlainPageActivity("会员中心")

class MyOrderActivity : PlainPageActivity("我的订单")

class MyCoursesActivity : PlainPageActivity("我的课程")

class PractiseHistoryActivity : PlainPageActivity("练题历史")
