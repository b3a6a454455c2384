package com.syrovik.question.anquangongchengshi

import android.widget.TextView
import com.syrovik.question.anquangongchengshi.view.activity.MainActivity
import com.syrovik.question.anquangongchengshi.view.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Test
    fun agreeOpensMainPage() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎使用", dialog.findViewById<TextView>(R.id.tvDialogTitle)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tvDialogSure)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
