/*
 * Robolectric tests of CourseDetailActivity against the server that startServer starts. App state
 * is reset before each test; afterwards the server is stopped and PayServiceStub's paid flag is
 * cleared. open fetches the course list through APIService, passes the first course as JSON in the
 * intent and runs the activity through setup. The helpers lay the window out at 1080 by 1920, read
 * the introduction fragment's first TextView, and press the positive button of the most recent
 * AlertDialog.
 */
package com.syrovik.question.anquangongchengshi

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.gson.Gson
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.entity.OrderBean
import com.syrovik.question.anquangongchengshi.pay.PayServiceStub
import com.syrovik.question.anquangongchengshi.server.AppServerStub
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.activity.ContactServiceActivity
import com.syrovik.question.anquangongchengshi.view.activity.CourseDetailActivity
import com.syrovik.question.anquangongchengshi.view.activity.LoginActivity
import com.syrovik.question.anquangongchengshi.view.activity.WaitToPaymentOrderActivity
import com.syrovik.question.anquangongchengshi.view.fragment.CourseIntroduceFragment
import com.syrovik.question.anquangongchengshi.view.fragment.CourseListFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CourseDetailTest {
    private lateinit var server: AppServerStub

    @Before fun setUp() { resetAppState(); server = startServer() }
    /**
     * The buy test sets the paid flag to true; clearing it here keeps that value from carrying
     * into later tests.
     */
    @After fun tearDown() { server.stop(); PayServiceStub.setPaidForTest(false) }

    private fun open(): ActivityController<CourseDetailActivity> {
        val course = NetworkRequestUtils.getInstance().getService(APIService::class.java).getCourseList().blockingFirst()[0]
        return Robolectric.buildActivity(CourseDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CourseDetailActivity::class.java).putExtra(CourseDetailActivity.KEY_COURSE_DATA_JSON_STRING, Gson().toJson(course))).setup()
    }
    /**
     * Measuring and laying out the decor view with exact specs gives the RecyclerView a size, so
     * it creates the child rows that getChildAt returns.
     */
    private fun CourseDetailActivity.laidOut() = window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
    private fun CourseDetailActivity.outline(): RecyclerView {
        val rv = supportFragmentManager.fragments.filterIsInstance<CourseListFragment>().single().requireView() as RecyclerView
        // Waits until the adapter holds all three outline rows before laying out, so every row is
        // created at that size.
        idleUntil { rv.adapter!!.itemCount == 3 }
        laidOut()
        return rv
    }
    private fun CourseDetailActivity.intro() =
        ((supportFragmentManager.fragments.filterIsInstance<CourseIntroduceFragment>().single().requireView() as ViewGroup).getChildAt(0) as TextView).text.toString()
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idleUntil { true } }

    @Test
    fun coursePageShowsCourseAndPlaysOutlineVideo() {
        val page = open().get()
        val b = page.binding
        assertEquals("￥199.00", b.tvCourseDetailPrice.text.toString())
        assertEquals("1286人学习", b.tvCourseDetailStudyCount.text.toString())
        assertEquals(listOf("课程介绍", "课程大纲", "老师介绍"), (0 until b.tlCourseDetail.tabCount).map { b.tlCourseDetail.getTabAt(it)!!.text.toString() })
        assertEquals("系统讲解安全生产法律法规的考点与真题。", page.intro())
        b.tlCourseDetail.getTabAt(1)!!.select()
        page.outline().getChildAt(0).performClick()
        val player = b.videoPlayer.player!!
        // Row 0 is an HLS item. The player is prepared asynchronously with an HlsMediaSource whose
        // URI is the server's hls path for course 101, item 1.
        idleUntil { player.isPrepared }
        assertTrue(player.mediaSource is HlsMediaSource)
        assertEquals(server.url() + "hls/video/101/1.m3u8", player.currentMediaItem!!.uri)
        b.tvCourseDetailContactService.performClick()
        assertEquals(ContactServiceActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun plainVideoPlaysDirectlyAndFailedResolveIsToasted() {
        val page = open().get()
        val rows = page.outline()
        val player = page.binding.videoPlayer.player!!
        rows.getChildAt(2).performClick()
        // Row 2 is a plain mp4: the player is prepared at once, with no custom media source.
        assertTrue(player.isPrepared && player.mediaSource == null)
        assertEquals(server.url() + "video/101/3.mp4", player.currentMediaItem!!.uri)
        // With the server stopped, resolving row 0 fails. The failure is toasted and the player
        // keeps the mp4 it already had.
        server.stop()
        rows.getChildAt(0).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "网络连接失败，请检查网络" }
        assertEquals(server.url() + "video/101/3.mp4", player.currentMediaItem!!.uri)
    }

    @Test
    fun fullScreenTogglesAndScreenStaysOnWhileShown() {
        val controller = open()
        val page = controller.get()
        val view = page.binding.videoPlayer
        fun flags() = page.window.attributes.flags
        // The keep-screen-on flag is set while the page is shown and is checked again as cleared
        // after pause.
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val button = page.findViewById<View>(R.id.exo_fullscreen_button)!!
        // Entering full screen fills the parent, forces landscape, fills the video frame, and
        // hides the status bar and action bar.
        button.performClick()
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.height)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 && !page.supportActionBar!!.isShowing)
        button.performClick()
        // Exiting full screen is checked only after the main looper has advanced one second, so
        // anything the exit schedules within that time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(500, view.layoutParams.height)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.requestedOrientation)
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0 && page.supportActionBar!!.isShowing)
        controller.pause()
        assertTrue(flags() and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)
        // Stopping the activity pauses playback, and starting it again turns playWhenReady back
        // on.
        controller.stop()
        assertFalse(view.player!!.playWhenReady)
        controller.start()
        assertTrue(view.player!!.playWhenReady)
    }

    @Test
    fun buyNeedsLoginThenOnlyAPaidOrderRebuildsThePage() {
        val page = open().get()
        // Buying while logged out shows a dialog whose confirm opens LoginActivity.
        page.binding.tvCourseDetailBuy.performClick()
        confirm()
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Marking the user as logged in directly in preferences skips the login screen. The second
        // tap therefore requests an order and opens the payment page with the order as JSON.
        PreferenceUtils.getInstance().apply { isLogin = true; userId = "42" }
        page.binding.tvCourseDetailBuy.performClick()
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        val request = shadowOf(page).nextStartedActivity
        val order = Gson().fromJson(request.getStringExtra(WaitToPaymentOrderActivity.KEY_ORDER_JSON_STRING), OrderBean::class.java)
        // The order title is ConstantUtils.TITLE_ORDER_PREFIX plus the course name, and it carries
        // the first course's id 101 and price 199.00, unpaid.
        assertEquals(listOf(ConstantUtils.TITLE_ORDER_PREFIX + "安全生产法律法规精讲班", "101", "199.00"), listOf(order.title, order.classParentId, order.salePrice))
        assertFalse(order.paid)
        val pay = Robolectric.buildActivity(WaitToPaymentOrderActivity::class.java, request).setup().get()
        pay.binding.tvWaitToPaymentPay.performClick()
        // While unpaid, pay only toasts; the page neither finishes nor sets RESULT_OK.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing || shadowOf(pay).resultCode == Activity.RESULT_OK)
        PayServiceStub.setPaidForTest(true)
        pay.binding.tvWaitToPaymentPay.performClick()
        assertTrue(pay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        val oldPlayer = page.binding.videoPlayer.player!!
        // Delivering the payment result to the course page releases the old player and creates a
        // new one, which shows that the page is rebuilt.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(pay).resultIntent)
        assertTrue(oldPlayer.isReleased && page.binding.videoPlayer.player !== oldPlayer)
    }

    @Test
    fun switchSubjectRebuildsWithChosenCourse() {
        val page = open().get()
        page.binding.tvCourseDetailSwitchKeMu.performClick()
        // The switch dialog appears only after the course list request returns, hence the wait.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        confirm()
        // After confirming, the price, study count, stored video code and introduction all come
        // from course 102, and the three tabs are rebuilt.
        assertEquals("￥299.00", page.binding.tvCourseDetailPrice.text.toString())
        assertEquals("863人学习", page.binding.tvCourseDetailStudyCount.text.toString())
        assertEquals("102", PreferenceUtils.getInstance().videoCode)
        assertEquals("覆盖安全生产管理全部章节，配套习题讲解。", page.intro())
        assertEquals(3, page.binding.tlCourseDetail.tabCount)
    }
}
