/*
 * Shows one course from a course JSON passed in the intent: a price bar, a three-page tabbed pager
 * (introduction, outline, teachers) and an ExoPlayer video area. initData builds all of it and is
 * re-run whenever the course changes, after a confirmed subject switch or a successful payment
 * result, so it must tolerate being called repeatedly. startPlayVideo is public and needs the
 * player that initData creates. Buying first checks login, then creates an order and opens the
 * payment page through activityResultLauncher. Lifecycle callbacks pause playback while hidden,
 * keep the screen on only while in the foreground, and release the player at the end.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.databinding.ActivityCourseDetailBinding
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.KeMuCourseBean
import com.syrovik.question.anquangongchengshi.network.entity.OrderBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils
import com.syrovik.question.anquangongchengshi.utils.LogUtils
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import com.syrovik.question.anquangongchengshi.view.fragment.CourseIntroduceFragment
import com.syrovik.question.anquangongchengshi.view.fragment.CourseListFragment
import com.syrovik.question.anquangongchengshi.view.fragment.CourseTeacherFragment
import com.syrovik.question.anquangongchengshi.view.helper.ACommonConfirmMode
import com.syrovik.question.anquangongchengshi.view.helper.OrderHelper
import com.syrovik.question.anquangongchengshi.widget.dialog.CourseKemuSwitchDialog
import okhttp3.ResponseBody

/**
 * View clicks are routed through BaseActivity: the activity registers itself as listener and
 * onClick dispatches by view id.
 */
class CourseDetailActivity : BaseActivity<ActivityCourseDetailBinding>() {

    /**
     * Order must match the order fragments are added in initData, since tabs and pages are paired
     * only by position.
     */
    private val tabTitles = listOf("课程介绍", "课程大纲", "老师介绍")

    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var adapter: CourseDetailPagerAdapter
    private var mPlayer: SimpleExoPlayer? = null
    // Whether the player was playing when onStop paused it.
    private var playOnStart = false
    private var imageButtonFullScreen : ImageButton?=null
    private var isFullScreen = false
    /**
     * Assigned only inside initData when the intent carries the course JSON; doBuyCourse and
     * switchKeMu read it afterwards.
     */
    private lateinit var course: KeMuCourseBean

    /**
     * Registered as a field so it exists before the activity is started, as the Activity Result
     * API requires.
     */
    private val activityResultLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let {
                    // Reloads only when the payment page reports success through this flag; a
                    // cancelled page, or a missing or false flag, leaves the screen as it is.
                    if (it.getBooleanExtra("orderPaymentResultFlag", false)) {
                        initData()
                    }
                }
            }
        }

    override fun setLayoutViewBinding(): ActivityCourseDetailBinding {
        return ActivityCourseDetailBinding.inflate(layoutInflater)
    }

    /**
     * Re-reads the course from the intent extra every time, so switchKeMu replaces the extra
     * before calling this again to show another course.
     */
    override fun initData() {
        intent.getStringExtra(KEY_COURSE_DATA_JSON_STRING)?.let {
            course = Gson().fromJson(it, KeMuCourseBean::class.java)
            val preferenceUtils = PreferenceUtils.getInstance()
            preferenceUtils.setVideoCode(course.classParentId)
            // For example, a salePrice of 99 shows as "￥99".
            binding.tvCourseDetailPrice.text = "￥${course.salePrice}"
            binding.tvCourseDetailStudyCount.text = "${course.saleNum}人学习"
            fragments = ArrayList()
            fragments.add(CourseIntroduceFragment.newInstance(course.introduce))
            fragments.add(
                CourseListFragment.newInstance(
                    course.classParentId, course.className, course.salePrice
                )
            )
            // The teacher list is handed over as a JSON string, or an empty string when the list
            // is null.
            fragments.add(
                CourseTeacherFragment.newInstance(
                    course.videoTeacherDtoList?.let { teacherList ->
                        Gson().toJson(teacherList)
                    } ?: ""
                )
            )
        }
        // initViewPager must run before initTab: attaching the TabLayoutMediator repopulates the
        // tab layout, which would wipe titled tabs added earlier.
        initViewPager()
        initTab()

        // 重新加载时释放之前的播放器
        mPlayer?.release()
        // Each call builds a fresh player and attaches it to the view; the previous one was
        // released just above.
        mPlayer = SimpleExoPlayer.Builder(this).build()
        val player = mPlayer!!
        // Playback starts as soon as startPlayVideo prepares a source, without a tap.
        player.playWhenReady = true
        binding.videoPlayer.player = player

        binding.tvCourseDetailContactService.setOnClickListener(this)
        binding.tvCourseDetailSwitchKeMu.setOnClickListener(this)
        binding.tvCourseDetailBuy.setOnClickListener(this)

        // The fullscreen button belongs to the player's control layout, so it is looked up through
        // the activity rather than through the binding.
        imageButtonFullScreen = findViewById(R.id.exo_fullscreen_button)
        imageButtonFullScreen!!.setOnClickListener {
            // isFullScreen still holds the state before this tap; it is flipped only after the
            // branch.
            if (isFullScreen) {
                // 退出全屏
                binding.videoPlayer.layoutParams.height=500
                binding.videoPlayer.layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
                // 设置竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                binding.videoPlayer.resizeMode=AspectRatioFrameLayout.RESIZE_MODE_FIT
                // 显示ActionBar
                supportActionBar?.show()
            } else {
                // 进入全屏
                binding.videoPlayer.layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
                binding.videoPlayer.layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT
                // 设置横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // FILL stretches the video to the landscape screen, while FIT in portrait keeps
                // its aspect ratio with bars.
                binding.videoPlayer.resizeMode=AspectRatioFrameLayout.RESIZE_MODE_FILL
                // 隐藏ActionBar
                supportActionBar?.hide()
            }
            isFullScreen = !isFullScreen
        }
    }

    /**
     * Pages can be changed only by tapping tabs, because swiping is disabled below.
     */
    private fun initViewPager() {
        adapter = CourseDetailPagerAdapter(this, fragments)
        binding.viewPagerCourseDetail.adapter = adapter
        binding.viewPagerCourseDetail.isUserInputEnabled = false
        binding.viewPagerCourseDetail.currentItem = 0
        // With three pages a limit of 3 keeps every page created, so switching tabs does not
        // rebuild them.
        binding.viewPagerCourseDetail.offscreenPageLimit = 3
        // The empty configure callback leaves the tabs untitled; initTab then replaces them with
        // titled ones.
        TabLayoutMediator(
            binding.tlCourseDetail, binding.viewPagerCourseDetail
        ) { _, _ ->
        }.attach()
    }

    private fun initTab() {
        // Clears the tabs the mediator created so the titles are not added on top of them.
        binding.tlCourseDetail.removeAllTabs()
        for (tab in tabTitles) {
            val newTab = binding.tlCourseDetail.newTab()
            newTab.text = tab
            binding.tlCourseDetail.addTab(newTab)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tvCourseDetailSwitchKeMu -> {
                switchKeMu()
            }
            R.id.tvCourseDetailBuy -> {
                doBuyCourse()
            }
            R.id.tvCourseDetailContactService -> {
                skipToContactServicePage()
            }
        }
    }

    /**
     * Requires initData to have run, since it uses mPlayer directly.
     */
    fun startPlayVideo(videoUrl: String, title: String) {
        // URLs containing "m3u8" are not played as given: the server is asked for the real
        // playlist URL, and the response body text is used as that URL.
        if (videoUrl.contains("m3u8")) {
            NetworkRequestUtils.getInstance().getService(APIService::class.java)
                .getVideoPlayUrl(videoUrl)
                .compose(
                    NetworkRequestUtils.getInstance()
                        .schedulersTransform(object : BaseObserver<ResponseBody>() {
                            override fun onSuccess(data: ResponseBody) {
                                // The body can be read only once, so the text is kept in playUrl
                                // for both logging and playing.
                                val playUrl = data.string()
                                LogUtils.logInfo(playUrl)
                                playUrl?.let {
                                    // 准备媒体源
                                    val mediaSource = buildMediaSource(playUrl)
                                    // 播放视频
                                    mPlayer!!.setMediaSource(mediaSource)
                                    mPlayer!!.prepare()
                                }
                            }

                            override fun onFail(exception: HandleHttpException.ResponseException) {
                                toast(exception.msg)
                            }
                        })
                )
        } else {
            // Any other URL is handed straight to the player, which picks the format itself.
            val mediaItem = MediaItem.fromUri(videoUrl)
            mPlayer!!.setMediaItem(mediaItem)
            mPlayer!!.prepare()
        }
    }

    /**
     * Builds an HLS source explicitly over plain HTTP, used only for the URLs returned by the
     * server lookup.
     */
    private fun buildMediaSource(uri: String): MediaSource {
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
        val mediaItem = MediaItem.fromUri(uri) // Create media item
        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
    }

    private fun doBuyCourse() {
        val preferenceUtils = PreferenceUtils.getInstance()
        // Guests get a choice of logging in or cancelling; the return below means no order is
        // created in either case.
        if (!preferenceUtils.isLogin()) {
            AlertDialog.Builder(this)
                .setTitle("您当前为游客登录")
                .setMessage("为保证您的权益，方便您购买课程进行同步，建议您进行登录/注册")
                .setPositiveButton("登录/注册") { dialog, _ ->
                    skipToLoginActivity()
                    dialog.dismiss()
                }.setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
            return
        }
        val helper = OrderHelper()
        // The same 3 is passed here and to the payment page, so both calls need to agree if it
        // changes.
        helper.generateOrder("${ConstantUtils.TITLE_ORDER_PREFIX}${course.className}",
            course.appHomePicUrl,
            course.classParentId,
            course.salePrice,
            3,
            null,
            object : OrderHelper.IOrderListener {
                // The payment page is started through activityResultLauncher so its result can
                // trigger a reload of this screen.
                override fun onGenerateOrderSuccess(order: OrderBean) {
                    WaitToPaymentOrderActivity.skipToWaitToPaymentOrderPage(
                        activityResultLauncher,
                        this@CourseDetailActivity,
                        3,
                        order
                    )
                }
            })
    }

    /**
     * The current course's parent id is stored before the dialog opens, and the course is also
     * handed to the dialog.
     */
    private fun switchKeMu() {
        val preferenceUtils = PreferenceUtils.getInstance()
        preferenceUtils.setVideoCode(course.classParentId)
        CourseKemuSwitchDialog.create(this).setListener(object : ACommonConfirmMode() {
            override fun onConfirm() {
                super.onConfirm()
                // Whatever course JSON PreferenceUtils holds at confirm time becomes the intent
                // extra, then initData rebuilds the price, pages, tabs and player from it.
                intent.putExtra(KEY_COURSE_DATA_JSON_STRING, PreferenceUtils.getInstance().getCourseDetail())
                initData()
            }
        }).setCourse(course).show()
    }

    fun skipToLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun skipToContactServicePage() {
        startActivity(Intent(this, ContactServiceActivity::class.java))
    }

    /**
     * Serves the fragment instances built in initData by position; the page count equals the list
     * size, which is three.
     */
    class CourseDetailPagerAdapter(
        fragmentActivity: FragmentActivity, private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    /**
     * Key under which callers must put the course JSON when starting this activity; switchKeMu
     * rewrites the same key.
     */
    companion object {
        const val KEY_COURSE_DATA_JSON_STRING = "courseDataJsonString"
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Playback follows visibility: the view and the player resume here and pause in onStop.
        binding.videoPlayer.onResume()
        if (playOnStart) mPlayer?.playWhenReady = true
    }

    /**
     * For example, if the user paused the video before leaving, playWhenReady is false,
     * playOnStart becomes false and onStart leaves the video paused.
     */
    override fun onStop() {
        super.onStop()
        binding.videoPlayer.onPause()
        // Recorded before playWhenReady is forced to false, otherwise it would always read false.
        playOnStart = mPlayer?.playWhenReady == true
        mPlayer?.playWhenReady = false
    }

    /**
     * Releasing frees the player's decoders and network resources once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPlayer!!.release()
    }
   //保持屏幕常亮
    override fun onResume() {
        // The flag is on only while the activity is in the foreground, so a visible video does not
        // let the screen time out.
        super.onResume()
        // 在Activity的onResume方法中设置屏幕唤醒
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Clearing it here lets the device sleep normally once the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        // 在Activity的onPause方法中清除屏幕唤醒
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
