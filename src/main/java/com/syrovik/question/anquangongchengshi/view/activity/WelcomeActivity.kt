/*
 * Shows a one-time consent dialog on first launch, then opens MainActivity. A stored first-start
 * flag picks the path: when it is set, the dialog's text gets red, underline-free clickable spans
 * on the user agreement and privacy policy titles, and each span opens WebViewActivity with a page
 * URL. Confirming clears the flag and moves on. Cancelling ends the process. When the flag is
 * already cleared, the activity goes straight to the delayed jump to MainActivity.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.common.widgets.dialog.CustomDialog
import com.syrovik.question.anquangongchengshi.databinding.ActivityWelcomeBinding
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity

import kotlin.system.exitProcess

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    private lateinit var dialog: CustomDialog

    override fun setLayoutViewBinding(): ActivityWelcomeBinding {
        return ActivityWelcomeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        if (PreferenceUtils.getInstance().isFirstStartApp) {
            val content = "感谢您对我们一直以来的信任！\n" +
                    "为了更好的为您提供服务，我们会收集、使用您必要的个人信息；\n"+
                "在使用我们的产品前，请您仔细阅读并同意《隐私政策》和《用户协议》，我们将忠实履行协议条款，为您提供更优质的服务体验。"

            val ssBuilder = SpannableStringBuilder(content)
            // Each title is six characters including its brackets, hence the +6 span ends below.
            // The text names each title once, so indexOf and lastIndexOf return the same start and
            // each pair of spans covers the same range. If a title were missing from content, the
            // start would be -1 and setSpan would throw.
            val agreementStart = content.indexOf("《用户协议》", 0)
            val agreementLastStart = content.lastIndexOf("《用户协议》")

            val privacyStart = content.indexOf("《隐私政策》", 0)
            val privacyLastStart = content.lastIndexOf("《隐私政策》")

            val agreementColorSpan = ForegroundColorSpan(Color.parseColor("#FE3E4F"))
            ssBuilder.setSpan(agreementColorSpan, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            val agreementLastColorSpan = ForegroundColorSpan(Color.parseColor("#FE3E4F"))
            ssBuilder.setSpan(agreementLastColorSpan, agreementLastStart, agreementLastStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            // A tap opens WebViewActivity with the page to load in the "webViewUrl" extra. Both
            // agreement spans use the register page and both privacy spans use the privacy page.
            val agreementClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent=Intent(this@WelcomeActivity,WebViewActivity::class.java)
                    intent.putExtra("webViewUrl","http://www.question-bank.example/register.html")
                    startActivity(intent)
                }
                // Runs after the default link styling, so the link is drawn in the same red as the
                // color span rather than the theme's link color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    //去除连接下划线
                    ds.isUnderlineText = false
                }
            }
            ssBuilder.setSpan(agreementClickSpan, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            val agreementLastClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent=Intent(this@WelcomeActivity,WebViewActivity::class.java)
                    intent.putExtra("webViewUrl","http://www.question-bank.example/register.html")
                    startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    //去除连接下划线
                    ds.isUnderlineText = false
                }
            }
            ssBuilder.setSpan(agreementLastClickSpan, agreementLastStart, agreementLastStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            val privacyColorSpan = ForegroundColorSpan(Color.parseColor("#FE3E4F"))
            ssBuilder.setSpan(privacyColorSpan, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            val privacyLastColorSpan = ForegroundColorSpan(Color.parseColor("#FE3E4F"))
            ssBuilder.setSpan(privacyLastColorSpan, privacyLastStart, privacyLastStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            val privacyClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent=Intent(this@WelcomeActivity,WebViewActivity::class.java)
                    intent.putExtra("webViewUrl","http://www.question-bank.example/privacy.html")
                    startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    //去除连接下划线
                    ds.isUnderlineText = false
                }
            }
            ssBuilder.setSpan(privacyClickSpan, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            val privacyLastClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent=Intent(this@WelcomeActivity,WebViewActivity::class.java)
                    intent.putExtra("webViewUrl","http://www.question-bank.example/privacy.html")
                    startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#FE3E4F")
                    //去除连接下划线
                    ds.isUnderlineText = false
                }
            }
            ssBuilder.setSpan(privacyLastClickSpan, privacyLastStart, privacyLastStart + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // setCancelable(false) leaves the two buttons as the only way out. Their listeners
            // read the lateinit dialog field, which create() assigns before show() lets any tap
            // happen.
            dialog = CustomDialog.Builder(this)
                .setContentView(R.layout.dialog_first_start_app)
                .setOnClickListener(R.id.tvDialogSure) {
                    dialog.dismiss()
                    // The flag is cleared only on confirm, so a user who cancels sees this dialog
                    // again on the next launch.
                    PreferenceUtils.getInstance().isFirstStartApp = false
                    skipToMainPage()
                }.setOnClickListener(R.id.tvDialogCancel) {
                    dialog.dismiss()
                    // Cancel ends the whole process with status 0, not just this activity.
                    exitProcess(0)
                }.setCancelable(false)
                .setText(R.id.tvDialogContent, content)
                .setText(R.id.tvDialogTitle, "欢迎使用")
                .create()
            dialog.show()
            // The view is fetched after show(), and the plain content set through the builder is
            // replaced with the spanned version.
            val textView = dialog.getView(R.id.tvDialogContent) as TextView
            textView.text=ssBuilder
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            // The transparent highlight keeps a pressed link from being tinted.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setHighlightColor(Color.TRANSPARENT)
        } else {
            skipToMainPage()
        }
    }

    private fun skipToMainPage() {
        // Both paths reach MainActivity here: a Handler on the main looper starts it 1000 ms
        // later.
        Handler(mainLooper).postDelayed({
            startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
        }, 1000)
    }
}
