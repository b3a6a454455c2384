/*
 * Builds a dialog with no title around a layout inflated by its Builder. The Builder inflates the
 * layout, sets click listeners and text on its child views, and then create wraps that view in a
 * CustomDialog and applies the cancelable flag. setContentView must be called on the Builder
 * before setOnClickListener or setText, because both look up views inside the inflated layout.
 */
package com.syrovik.question.anquangongchengshi.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 自定义布局的对话框，由Builder创建
 */
public class CustomDialog extends Dialog {

    private final View contentView;

    private CustomDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    /**
     * Searches only the layout given by the Builder, and returns null for an id that is not in it.
     */
    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called before create.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            // The layout is inflated with no parent, so the layout params on its XML root are not
            // applied.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setOnClickListener(int id, View.OnClickListener listener) {
            contentView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setText(int id, CharSequence text) {
            ((TextView) contentView.findViewById(id)).setText(text);
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, contentView);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
