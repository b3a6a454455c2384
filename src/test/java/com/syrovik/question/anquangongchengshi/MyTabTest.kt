/*
 * Robolectric tests of the my tab in MainActivity, covering login, logout, account closing,
 * database sync and record clearing. They run against the server from startServer, with app state
 * reset first. myTab builds MainActivity and taps the my tab. loginPage builds LoginActivity from
 * the intent MainActivity started, or with no intent. submit types a phone number and taps login.
 * confirm presses the positive button of the latest AlertDialog.
 */
package com.syrovik.question.anquangongchengshi

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.server.AppServerStub
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.activity.LoginActivity
import com.syrovik.question.anquangongchengshi.view.activity.MainActivity
import com.syrovik.question.anquangongchengshi.view.activity.MyOrderActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    private lateinit var server: AppServerStub
    private val prefs get() = PreferenceUtils.getInstance()

    @Before fun setUp() { resetAppState(); server = startServer() }
    @After fun tearDown() = server.stop()

    private fun myTab(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        .also { it.get().findViewById<View>(R.id.tvMainTabMy)!!.performClick() }
    private fun MainActivity.tap(id: Int) = findViewById<View>(id)!!.performClick()
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun MainActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idleUntil { true } }
    private fun loginPage(main: MainActivity? = null) = Robolectric.buildActivity(LoginActivity::class.java,
        main?.let { shadowOf(it).nextStartedActivity }).setup().get()
    private fun LoginActivity.submit(phone: String) {
        findViewById<EditText>(R.id.etPhone)!!.setText(phone)
        findViewById<View>(R.id.btnLogin)!!.performClick()
    }

    @Test
    fun guestLogsInAndSyncsQuestionDatabase() {
        val main = myTab().get()
        // On first launch the stored default type code equals the current second subject's type
        // code.
        assertEquals(main.currentSecondKeMu!!.typeCode, prefs.defaultTypeCode)
        assertEquals("登录注册", main.text(R.id.tvTabMyUserName))
        assertFalse(main.shown(R.id.btnTabMyLoginOut) || main.shown(R.id.itemViewMyCloseAccount))
        main.tap(R.id.clMyLogin)
        val login = loginPage(main)
        login.submit("13800001234")
        // The login page finishes once the server accepts the phone. The tab then shows a name
        // ending in the phone's last four digits, and the logout and close-account items appear.
        idleUntil { login.isFinishing }
        assertEquals("用户1234", main.text(R.id.tvTabMyUserName))
        assertTrue(main.shown(R.id.btnTabMyLoginOut) && main.shown(R.id.itemViewMyCloseAccount))

        main.tap(R.id.itemViewSynchronized)
        confirm()
        // Sync uploads under the name waqgcs_business.db, and the bytes received must equal the
        // local waqgcs.db file exactly.
        idleUntil { server.uploaded(prefs.userId, "waqgcs_business.db") != null }
        assertArrayEquals(main.getDatabasePath("waqgcs.db").readBytes(), server.uploaded(prefs.userId, "waqgcs_business.db"))
    }

    @Test
    fun loginRefusalsAreToasted() {
        val login = loginPage()
        // An empty number is refused locally with a toast, with no wait.
        login.submit("")
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.submit("12345")
        idleUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的手机号" }
        // Exactly two toasts means the empty submit showed only its local message and sent no
        // request whose reply would add a third. The sleep gives such a reply time to arrive.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals("no request for an empty phone", 2, ShadowToast.shownToastCount())
        // With the server down, login fails with the network toast, and the user stays logged out
        // on the login page.
        server.stop()
        login.submit("13800001234")
        idleUntil { ShadowToast.getTextOfLatestToast() == "网络连接失败，请检查网络" }
        assertFalse(prefs.isLogin || login.isFinishing)
    }

    @Test
    fun logoutAndCloseAccountClearDifferentValues() {
        // Writes a signed-in state straight into preferences, without going through the login
        // screen.
        fun signIn() = prefs.run { isLogin = true; userName = "张三"; loginUserId = "7"; loginToken = "t"; isVip = true; vipDueDateStr = "2030-01-01" }
        signIn()
        val controller = myTab()
        val main = controller.get()
        assertEquals("张三", main.text(R.id.tvTabMyUserName))
        assertEquals("会员到期时间：2030-01-01", main.text(R.id.tvTabMyRemindText))
        // When logged in, tapping the login header starts no activity.
        main.tap(R.id.clMyLogin)
        assertNull(shadowOf(main).nextStartedActivity)
        main.tap(R.id.itemViewMyOrder)
        assertEquals(MyOrderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.tap(R.id.btnTabMyLoginOut)
        confirm()
        // Logout clears login and vip and empties name, user id, token and due date. The tab
        // returns to its guest text and hides both account items.
        assertFalse(prefs.isLogin || prefs.isVip)
        assertEquals(listOf("", "", "", ""), listOf(prefs.userName, prefs.loginUserId, prefs.loginToken, prefs.vipDueDateStr))
        assertEquals("登录注册", main.text(R.id.tvTabMyUserName))
        assertEquals("您好，欢迎来到安全工程师题库", main.text(R.id.tvTabMyRemindText))
        assertFalse(main.shown(R.id.btnTabMyLoginOut) || main.shown(R.id.itemViewMyCloseAccount))
        // After logout, my course sends the user to LoginActivity.
        main.tap(R.id.itemViewMyCourse)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        signIn()
        // The pause and resume come after signIn, so the tab is back in its signed-in state before
        // close-account is tapped.
        controller.pause().resume()
        main.tap(R.id.itemViewMyCloseAccount)
        confirm()
        // Closing the account clears login, name and user id but, unlike logout, keeps vip and the
        // token.
        assertFalse(prefs.isLogin)
        assertEquals(listOf("", ""), listOf(prefs.userName, prefs.loginUserId))
        assertTrue(prefs.isVip && prefs.loginToken == "t")
        assertFalse(main.shown(R.id.btnTabMyLoginOut))
    }

    @Test
    fun clearRecordsEmptiesTheFourTables() {
        val main = myTab().get()
        val db = BusinessDatabase.getInstance(main).openHelper
        val tables = listOf("records", "PBRecords", "MKQuestion", "ListNum")
        // Sums one COUNT(*) per table, run on io, so a single number covers all four tables.
        fun count() = Single.fromCallable {
            tables.sumOf { t -> db.readableDatabase.query("SELECT COUNT(*) FROM $t").use { it.moveToFirst(); it.getInt(0) } }
        }.subscribeOn(Schedulers.io()).blockingGet()
        Single.fromCallable {
            // Raw SQL inserts one row into each table, so the total before clearing is 4.
            db.writableDatabase.execSQL("INSERT INTO records (userId, qsType, isRight, studyType) VALUES (0, 1, 1, 1)")
            db.writableDatabase.execSQL("INSERT INTO PBRecords (userId) VALUES ('0')")
            db.writableDatabase.execSQL("INSERT INTO MKQuestion (userId) VALUES ('0')")
            db.writableDatabase.execSQL("INSERT INTO ListNum (typeCode, collectNum, noteNum, errorNum, readyNum, studyMode) VALUES ('a', 1, 0, 0, 0, 1)")
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(4, count())
        main.tap(R.id.itemViewMyClearRecord)
        confirm()
        // Clearing runs asynchronously; the completion toast marks its end before the recount.
        idleUntil { ShadowToast.getTextOfLatestToast() == "清空完成" }
        assertEquals(0, count())
    }
}
