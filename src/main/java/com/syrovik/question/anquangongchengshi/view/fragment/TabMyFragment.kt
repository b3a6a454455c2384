/*
 * Backs the personal tab: it shows the user name, the VIP due date and the sign-out and
 * close-account entries from flags in PreferenceUtils, and sends each tapped row to an activity, a
 * confirmation dialog or a background task. initData runs on every onResume, so the screen is
 * rebuilt from preferences each time the tab comes back. initData also registers this fragment
 * with LoginSingleton, and onDestroy removes it again. Login state is shared only through
 * PreferenceUtils: sign-out and close-account write flags there and then call
 * setStyleByLoginStatus to redraw. Clearing records runs Room deletes on a worker thread, and
 * syncing uploads the local database file through the API service.
 */
package com.syrovik.question.anquangongchengshi.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.syrovik.question.anquangongchengshi.R
import com.syrovik.question.anquangongchengshi.database.business.room.BusinessDatabase
import com.syrovik.question.anquangongchengshi.database.question.DatabaseUtils
import com.syrovik.question.anquangongchengshi.databinding.FragmentTabMyBinding
import com.syrovik.question.anquangongchengshi.entity.KeMuBean
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.UserBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.activity.AboutUsActivity
import com.syrovik.question.anquangongchengshi.view.activity.ContactServiceActivity
import com.syrovik.question.anquangongchengshi.view.activity.FeedbackActivity
import com.syrovik.question.anquangongchengshi.view.activity.LoginActivity
import com.syrovik.question.anquangongchengshi.view.activity.MainActivity
import com.syrovik.question.anquangongchengshi.view.activity.MemberCenterActivity
import com.syrovik.question.anquangongchengshi.view.activity.MyCoursesActivity
import com.syrovik.question.anquangongchengshi.view.activity.MyOrderActivity
import com.syrovik.question.anquangongchengshi.view.activity.WebViewActivity
import com.syrovik.question.anquangongchengshi.view.base.BaseFragment
import com.syrovik.question.anquangongchengshi.view.helper.ILoginCallback
import com.syrovik.question.anquangongchengshi.view.helper.LoginSingleton
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Serves as the click listener for its own rows through an onClick override of the base
 * fragment's. It also receives login results as an ILoginCallback and subject changes as
 * MainActivity's KeMu listener.
 */
class TabMyFragment : BaseFragment<FragmentTabMyBinding>(), ILoginCallback, MainActivity.IKeMuChangedListener {

    /**
     * Set in initData only when a context is attached, so it stays null otherwise.
     */
    private var database: SQLiteDatabase? = null


    override fun setLayoutViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTabMyBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself. Attaching it here as well would make that later add fail.
        return FragmentTabMyBinding.inflate(inflater, container, false)
    }


    /**
     * Runs from onResume and again after sign-out, so everything here must be safe to repeat.
     * Setting a click listener again simply replaces the earlier one.
     */
    override fun initData() {
        context?.also {
            database = DatabaseUtils.getInstance().getDatabase(it)
        }
        LoginSingleton.getInstance().setLoginCallback(this)
        // The remind label is written only when a due date is stored. With an empty string the
        // label keeps what it showed before, for example the welcome text set on sign-out.
        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().vipDueDateStr)) {
            binding.tvTabMyRemindText.text = "会员到期时间：${PreferenceUtils.getInstance().vipDueDateStr}"
        }

        setStyleByLoginStatus()

        // Every row shares this fragment as its listener, and onClick picks the action by view id.
        binding.clMyLogin.setOnClickListener(this)
        binding.itemViewMyContactService.setOnClickListener(this)
        binding.itemViewMyAboutUs.setOnClickListener(this)
        binding.itemViewMyFeedback.setOnClickListener(this)
        binding.itemViewMyCloseAccount.setOnClickListener(this)
        binding.itemViewMyVipCenter.setOnClickListener(this)
        binding.btnTabMyLoginOut.setOnClickListener(this)

        binding.itemViewSynchronized.setOnClickListener(this)
        binding.itemViewMyOrder.setOnClickListener(this)
        binding.itemViewMyCourse.setOnClickListener(this)
        binding.itemViewMyYszc.setOnClickListener(this)
        binding.itemViewMyYhxy.setOnClickListener(this)
        binding.itemViewMyClearRecord.setOnClickListener(this)
    }

    /**
     * One isLogin flag drives three views. When it is false, the sign-out button and close-account
     * row are GONE and the name label shows the login prompt. When it is true, both are VISIBLE
     * and the stored userName is shown.
     */
    private fun setStyleByLoginStatus() {
        binding.btnTabMyLoginOut.visibility =
            if (PreferenceUtils.getInstance().isLogin) View.VISIBLE else View.GONE
        binding.itemViewMyCloseAccount.visibility =
            if (PreferenceUtils.getInstance().isLogin) View.VISIBLE else View.GONE

        binding.tvTabMyUserName.text =
            if (PreferenceUtils.getInstance().isLogin) PreferenceUtils.getInstance().userName else "登录注册"
    }

    /**
     * The base class sees every click first. Ids not listed below fall through with no further
     * action.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        var intent: Intent
        when (v.id) {
            // The dialog needs a context. If the fragment is detached, context is null and the tap
            // is ignored.
            R.id.itemViewMyCloseAccount -> {
                context?.also { showCloseAccountDialog(it) }
            }
            R.id.itemViewMyContactService -> {
                // Unlike the context?.also branches, requireActivity throws IllegalStateException
                // when the fragment is not attached.
                intent = Intent(requireActivity(), ContactServiceActivity::class.java)
                startActivity(intent)
            }
            R.id.itemViewMyAboutUs -> {
                intent = Intent(requireActivity(), AboutUsActivity::class.java)
                startActivity(intent)
            }
            R.id.itemViewMyFeedback -> {
                intent = Intent(requireActivity(), FeedbackActivity::class.java)
                startActivity(intent)
            }
            R.id.itemViewMyVipCenter -> {
                context?.also {
                    intent = Intent(it, MemberCenterActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.btnTabMyLoginOut -> {
                context?.also {
                    AlertDialog.Builder(it)
                        .setTitle("退出登录")
                        .setMessage("确定要退出登录吗？")
                        .setPositiveButton("确定") { dialog: DialogInterface, _: Int ->
                            PreferenceUtils.getInstance().loginUserId = ""
                            PreferenceUtils.getInstance().loginToken = ""
                            PreferenceUtils.getInstance().isVip = false
                            PreferenceUtils.getInstance().vipDueDateStr = ""
                            // isLogin must be false before setStyleByLoginStatus runs below,
                            // because that method reads it to hide the sign-out and close-account
                            // views.
                            PreferenceUtils.getInstance().isLogin = false
                            PreferenceUtils.getInstance().userName = ""
                            // The label is reset here because initData writes it only when a due
                            // date exists, and the due date was just cleared.
                            binding.tvTabMyRemindText.text = "您好，欢迎来到安全工程师题库"
                            setStyleByLoginStatus()
                            // initData repeats the style update and listener setup. With
                            // vipDueDateStr now empty, it leaves the welcome text in place.
                            initData()
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
            R.id.itemViewSynchronized -> {
                synchronizedData()
            }
            // Orders need a login, so a user who is not logged in goes to LoginActivity instead.
            // The course row below follows the same rule.
            R.id.itemViewMyOrder -> {
                context?.also {
                    if (PreferenceUtils.getInstance().isLogin) {
                        intent = Intent(requireActivity(), MyOrderActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent = Intent(requireActivity(), LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            R.id.itemViewMyCourse -> {
                context?.also {
                    if (PreferenceUtils.getInstance().isLogin) {
                        intent = Intent(requireActivity(), MyCoursesActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent = Intent(requireActivity(), LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            // Opens a fixed page in WebViewActivity, with the address passed under the webViewUrl
            // extra key.
            R.id.itemViewMyYszc -> {
                context?.also {
                    intent = Intent(it, WebViewActivity::class.java)
                    intent.putExtra("webViewUrl", "http://www.question-bank.example/yszc_waqgcs.html")
                    startActivity(intent)
                }
            }
            R.id.itemViewMyYhxy -> {
                context?.also {
                    intent = Intent(it, WebViewActivity::class.java)
                    intent.putExtra("webViewUrl", "http://www.question-bank.example/register_waqgcs.html")
                    startActivity(intent)
                }
            }

            R.id.itemViewMyClearRecord -> {
                // The delete cannot be undone once removeRecord starts, so it runs only from the
                // positive button.
                context?.also { c ->
                    AlertDialog.Builder(c)
                        .setTitle("清空记录")
                        .setMessage("你目前正在操作清空做题数据，做题记录删除后无法恢复，您确定要清除做题记录吗？")
                        .setPositiveButton("确定") { dialog: DialogInterface, _: Int ->
                            removeRecord()
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
            R.id.clMyLogin -> {
                login()
            }
        }
    }

    private fun removeRecord() {
        // The deletes run on a new thread because Room rejects queries on the main thread by
        // default; the four tables are cleared in order, and only then is the toast shown.
        Thread(Runnable {
            // 清空做题记录
            BusinessDatabase.getInstance(context).recordsDao.removeAllRecord()
            BusinessDatabase.getInstance(context).pbRecordsDao.removeAllPbRecord()
            BusinessDatabase.getInstance(context).mkQuestionDao.removeAllMkQuestion()
            BusinessDatabase.getInstance(context).listNumDao.removeAllListNum()
            // runOnUiThread is needed because the toast touches the UI. If the fragment has
            // detached while the deletes ran, activity is null and no toast appears.
            activity?.runOnUiThread { toast("清空完成") }
        }).start()
    }

    /**
     * Only asks for confirmation. The upload itself starts from the positive button.
     */
    private fun synchronizedData() {
        context?.also { c ->
            AlertDialog.Builder(c)
                .setTitle("同步数据")
                .setMessage("是否同步数据到云端？")
                .setPositiveButton("是") { dialog: DialogInterface, _: Int ->
                    uploadUserData()
                    dialog.dismiss()
                }
                .setNegativeButton("否") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun uploadUserData() {
        // Finds the databases directory as a sibling of filesDir, for example <app dir>/files
        // becomes <app dir>/databases.
        val filesDir = requireContext().filesDir
        var filePath = filesDir.parentFile.path + "/databases"
        val dir = File(filePath)
        // mkdir creates only the last level. Its parent already exists because filesDir lives
        // inside it.
        if (!dir.exists()) {
            //如果文件夹不存在
            dir.mkdir() //创建文件夹
        }
        filePath = dir.path + "/waqgcs.db"
        // RequestBody.create with a File reads the file only when the body is written. The
        // uploaded bytes are therefore the file's contents at send time.
        val uploadFile = File(filePath)
        val requestBody: RequestBody =
            RequestBody.create(
                MediaType.parse("multipart/form-data"),
                uploadFile
            )
        // Part.create adds no form-field name or filename of its own. The app code, user id and
        // target name are passed as separate arguments to uploadUserDBFile.
        val part = MultipartBody.Part.create(requestBody)

        // The user argument comes from userId in preferences, which is a different key from the
        // loginUserId cleared on sign-out.
        val service = NetworkRequestUtils.getInstance().getService(APIService::class.java)
        service.uploadUserDBFile(
            "waqgcs",
            PreferenceUtils.getInstance().userId,
            "waqgcs_business.db",
            part
        ).compose(
            NetworkRequestUtils.getInstance().schedulersTransform(
                object : BaseObserver<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {

                    }

                    override fun onFail(e: HandleHttpException.ResponseException?) {

                    }
                }
            )
        )
    }

    private fun showCloseAccountDialog(c: Context) {
        // Only the positive button reaches closeAccount. Cancel just dismisses the dialog.
        AlertDialog.Builder(c)
            .setTitle("您确定要注销此账号吗？")
            .setMessage("注销后数据将无法恢复！")
            .setPositiveButton("确定") { dialog: DialogInterface, _: Int ->

                closeAccount()

                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Makes only local preference changes (login flag, name and user id) and then redraws. No
     * request is sent from this method.
     */
    private fun closeAccount() {
        PreferenceUtils.getInstance().isLogin = false
        PreferenceUtils.getInstance().userName = ""
        PreferenceUtils.getInstance().loginUserId = ""
        setStyleByLoginStatus()
    }

    private fun login() {
        // Tapping the header while logged in does nothing.
        if (!PreferenceUtils.getInstance().isLogin) {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onLoginSuccess(user: UserBean) {
        // setStyleByLoginStatus then rewrites this same label from preferences in both of its
        // branches. The final text is therefore the stored userName or the login prompt.
        binding.tvTabMyUserName.text = user.phone
        setStyleByLoginStatus()
    }

    override fun onResume() {
        super.onResume()
        // Re-running initData rebuilds the labels from preferences whenever the tab becomes
        // visible again, for example after returning from an activity started here.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from LoginSingleton, pairing with setLoginCallback in initData.
        LoginSingleton.getInstance().destroy(this)
    }

    override fun onSecondKeMuChanged(keMuBean: KeMuBean) {
        // Stores only the chosen subject's code and description. This tab's views are not changed.
        PreferenceUtils.getInstance().defaultTypeCode = keMuBean.typeCode
        PreferenceUtils.getInstance().defaultTypeName = keMuBean.typeDesc
    }
}
