/*
 * A plain confirm dialog: a title, an optional subtitle, and OK ("确定") and cancel ("取消")
 * buttons. Each button runs its listener, if one was set, and closes the dialog; OK takes the
 * focus first. Built through DialogParams.
 */
package com.dalsaria.launcher.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.xfunc.function.Action;

public class BaseDialogImpl extends Dialog {

    private BaseDialogImpl(Context context, final DialogParams params) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.parseColor("#FF2B2B36"));
        int pad = dp(context, 24);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER);
        title.setText(params.title);
        root.addView(title);

        if (!TextUtils.isEmpty(params.subtitle)) {
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor("#B3FFFFFF"));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            subtitle.setGravity(Gravity.CENTER);
            subtitle.setPadding(0, dp(context, 12), 0, 0);
            subtitle.setText(params.subtitle);
            root.addView(subtitle);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, dp(context, 20), 0, 0);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (params.okListener != null) {
                    params.okListener.call();
                }
            }
        });
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (params.cancelListener != null) {
                    params.cancelListener.call();
                }
            }
        });
        buttons.addView(ok);
        buttons.addView(cancel);
        root.addView(buttons);

        setContentView(root);
        ok.requestFocus();
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class DialogParams {
        private String title;
        private String subtitle;
        private Action okListener;
        private Action cancelListener;

        public DialogParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogParams setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogParams setOkListener(Action okListener) {
            this.okListener = okListener;
            return this;
        }

        public DialogParams setCancelListener(Action cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public BaseDialogImpl create(Context context) {
            return new BaseDialogImpl(context, this);
        }
    }
}
