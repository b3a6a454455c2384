package com.syrovik.question.anquangongchengshi

import android.os.Looper
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.server.AppServerStub
import com.syrovik.question.anquangongchengshi.utils.ConstantUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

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
    RxJavaPlugins.reset()
}

/** Holds the Rx io work from here on, so a test chooses which query answers first. */
class HeldIo {
    private val held = ArrayList<Runnable>()
    init { RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { r -> synchronized(held) { held.add(r) } } } }

    /** Runs the held work that [pick] chooses, off the main thread as io does, then the answers; false when none ran. */
    fun run(pick: (List<Runnable>) -> List<Runnable> = { it }): Boolean {
        val work = synchronized(held) { pick(held.toList()).also { held.removeAll(it) } }
        thread { work.forEach(Runnable::run) }.join()
        shadowOf(Looper.getMainLooper()).idle()
        return work.isNotEmpty()
    }

    fun release() { RxJavaPlugins.setIoSchedulerHandler(null); run() }
}

/** The server stand-in on a free port of this machine, with the app pointed at it. */
fun startServer(): AppServerStub = AppServerStub.start(0).also { System.setProperty("app.server.url", it.url()) }
