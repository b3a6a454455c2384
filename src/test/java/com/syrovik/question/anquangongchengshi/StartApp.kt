/*
 * Runs the app's start path once and prints each step instead of asserting. It starts the local
 * AppServerStub with the app pointed at it, opens the welcome screen and accepts the consent
 * dialog when one shows. It then builds the screen the welcome screen started and waits until its
 * subject title is filled.
 */
package com.syrovik.question.anquangongchengshi

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.syrovik.question.anquangongchengshi.view.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The README's start command: the app in its host, Robolectric, from the launcher, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startServer()
        println("server stand-in: ${server.url()}")
        var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        println("screen: ${activity.javaClass.simpleName}")
        ShadowDialog.getLatestDialog()?.let { dialog ->
            println("dialog: ${dialog.findViewById<TextView>(R.id.tvDialogTitle)!!.text} -> 同意")
            dialog.findViewById<TextView>(R.id.tvDialogSure)!!.performClick()
        }
        // One second of looper time lets the welcome screen's delayed start fire; its intent,
        // extras included, is then built into a real activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val main = shadowOf(activity).nextStartedActivity
        activity = Robolectric.buildActivity(Class.forName(main.component!!.className) as Class<Activity>, main).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvTabStudyTitle)!!
        idleUntil { title.text.isNotEmpty() }
        println("screen: ${activity.javaClass.simpleName}, subject: ${title.text}")
        server.stop()
    }
}
