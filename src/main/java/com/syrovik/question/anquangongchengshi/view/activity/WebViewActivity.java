/*
 * Shows the page at the URL extra inside a dialog with agree and disagree buttons that cannot be
 * cancelled, rather than in the activity's own layout. Agreeing stores setFirstLogin(false), and
 * either choice finishes the activity. onBack destroys the layout's own WebView.
 */
package com.syrovik.question.anquangongchengshi.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.databinding.ActivityWebViewBinding;
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils;
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {


    public static final String KEY_WEB_VIEW_TITLE = "webViewTitle";
    public static final String KEY_WEB_VIEW_URL = "webViewUrl";

    @Override
    public ActivityWebViewBinding setLayoutViewBinding() {

        return ActivityWebViewBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String webViewUrl = intent.getStringExtra(KEY_WEB_VIEW_URL);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Inflated a second time with a null parent so the dialog owns its own copy of the layout;
        // this WebView is not the one reached through binding.
        View webViewDialogView = getLayoutInflater().inflate(R.layout.activity_web_view, null);
        WebView webView = webViewDialogView.findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webViewUrl);
        // Either button dismisses the dialog, and its web view is destroyed once it is off screen.
        alertDialog.setOnDismissListener(dialog -> webView.destroy());
        alertDialog.setView(webViewDialogView);
        alertDialog.setTitle("");
        alertDialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the agree path writes this flag, so disagreeing leaves it as it was.
                PreferenceUtils.getInstance()
                        .setFirstLogin(false);
                finish();
            }
        });
        alertDialog.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The back key and outside touches cannot close the dialog, so one of the two buttons must
        // be chosen.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onBack() {
        super.onBack();
        binding.webView.destroy();
        finish();
    }
}
