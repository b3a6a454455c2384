package com.syrovik.question.anquangongchengshi

import android.os.Looper
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.server.AppServerStub
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds: Rx work runs on real io threads and answers on the main looper. */
fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** Static state outlives a test in Robolectric's sandbox: the Room singleton of the last app, the study mode. */
fun resetAppState() {
    BusinessDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    ConstantUtils.DEFAULT_QUESTION_TYPE_CURRENT_MODE = 1
}

/** The server stand-in on a free port of this machine, with the app pointed at it. */
fun startServer(): AppServerStub = AppServerStub.start(0).also { System.setProperty("app.server.url", it.url()) }
