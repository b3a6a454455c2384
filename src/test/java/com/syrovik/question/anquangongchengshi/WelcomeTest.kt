/*
 * Checks the consent flow of the welcome screen and the policy web page under Robolectric. On a
 * first start the welcome screen shows a dialog that can't be cancelled, whose text links the user
 * agreement and privacy pages through coloured clickable spans. Agreeing clears the first-start
 * preference and the main page opens one second later; a later start skips the dialog. The policy
 * page shows its WebView in an alert dialog. Declining there finishes the page, agreeing also
 * clears the preference, and back finishes the page and destroys the WebView.
 */
package com.syrovik.question.anquangongchengshi

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.webkit.WebView
import android.widget.TextView
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.activity.MainActivity
import com.syrovik.question.anquangongchengshi.view.activity.WebViewActivity
import com.syrovik.question.anquangongchengshi.view.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    private val prefs get() = PreferenceUtils.getInstance()

    private fun opensMainAfterOneSecond(activity: WelcomeActivity) {
        // Splits the one second at 900 ms, so the main page must open after 900 ms and by 1000 ms,
        // not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreeOpensMainPage() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎使用", dialog.findViewById<TextView>(R.id.tvDialogTitle)!!.text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        val content = dialog.findViewById<TextView>(R.id.tvDialogContent)!!
        val text = content.text as Spanned
        for ((title, page) in listOf("《用户协议》" to "register.html", "《隐私政策》" to "privacy.html")) {
            val at = text.indexOf(title)
            val colours = text.getSpans(at, at + 6, ForegroundColorSpan::class.java)
            // Each link title is six characters long, so at + 6 is its end, and the colour span
            // must stop exactly there. toInt() is needed because the hex literal exceeds Int and
            // would otherwise be a Long.
            assertTrue(colours.isNotEmpty() && colours.all { it.foregroundColor == 0xFFFE3E4F.toInt() && text.getSpanEnd(it) == at + 6 })
            // Calling onClick on the span stands for a tap on that text.
            text.getSpans(at, at + 6, ClickableSpan::class.java).first().onClick(content)
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertTrue(web.getStringExtra(WebViewActivity.KEY_WEB_VIEW_URL)!!.endsWith(page))
        }
        dialog.findViewById<TextView>(R.id.tvDialogSure)!!.performClick()
        assertFalse(prefs.isFirstStartApp)
        opensMainAfterOneSecond(activity)
    }

    @Test
    fun laterStartOpensMainPageWithoutDialog() {
        prefs.isFirstStartApp = false
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        opensMainAfterOneSecond(activity)
    }

    @Test
    fun policyPageAgreeDeclineAndBack() {
        val url = "file:///android_asset/privacy.html"
        fun open() = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra(WebViewActivity.KEY_WEB_VIEW_URL, url)).setup().get()
        fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        var page = open()
        // The WebView lives in the dialog, and its shadow records the last URL loaded.
        assertEquals(url, shadowOf(dialog().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertFalse(shadowOf(dialog()).isCancelable)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling lets the click's dismissal and finishing run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing && prefs.isFirstStartApp)
        page = open()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        assertFalse(prefs.isFirstStartApp)
        page = open()
        page.onBackPressed()
        assertTrue(page.isFinishing && shadowOf(page.binding.webView).wasDestroyCalled())
    }
}
