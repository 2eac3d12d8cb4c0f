/*
 * Shows toasts and alert dialogs. Every dialog variant funnels into showTitledDialogWithCallbacks.
 * Unless the caller passes its own labels, the confirm and cancel button texts come from the
 * global string resources. Each button gets a listener that dismisses the dialog first and then
 * runs the optional ActionCallback.
 */
package com.solrevik.express.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrevik.express.R;

/**
 * 显示帮助类
 *
 */
public class DialogUtil {

    /**
     * 对话框按钮操作回调
     */
    public interface ActionCallback {
        /**
         * Runs after the dialog has been dismissed; a null callback is allowed and leaves the
         * button only closing the dialog.
         */
        void onAction();
    }

    /**
     * Uses the short toast duration.
     */
    public static final void showToast(String content, Context context) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

    }

    /**
     * 弹出普通对话框
     *
     * @param iconId   弹窗图标
     * @param ctx      上下文
     * @param title    标题
     * @param contents 内容
     */
    public static void showDialog(int iconId, Context ctx, String title, String contents) {
        // Both callbacks are null, so either button just closes the dialog.
        showTitledDialogWithCallbacks(iconId, ctx, ctx.getString(R.string.global_comfirm), ctx
                .getString(R.string.global_cancel), title, contents, null, null);
    }

    public static void showDialogWithPositive(int iconId, Context ctx, String title, String contents, ActionCallback callback) {
        showTitledDialogWithCallbacks(iconId, ctx, ctx.getString(R.string.global_comfirm), ctx
                .getString(R.string.global_cancel), title, contents, callback, null);
    }

    public static void showDialogWithCallbacks(int iconId, Context ctx, String title, String contents, ActionCallback posCallback, ActionCallback negCallback) {
        showTitledDialogWithCallbacks(iconId, ctx, ctx.getString(R.string.global_comfirm), ctx
                .getString(R.string.global_cancel), title, contents, posCallback, negCallback);
    }

    /**
     * Passing an empty or null negTitle removes the cancel button entirely.
     */
    public static void showTitledDialog(int iconId, Context ctx, String posTitle, String negTitle, String title, String contents, ActionCallback callback) {
        showTitledDialogWithCallbacks(iconId, ctx, posTitle, negTitle, title, contents, callback, null);
    }

    /**
     * 弹出指定操作回调的对话框
     *
     * @param iconId      弹窗图标
     * @param ctx         上下文
     * @param posTitle    确定提示文案
     * @param negTitle    取消提示文案
     * @param title       标题
     * @param contents    内容
     * @param posCallback 确定操作回调
     * @param negCallback 取消操作回调
     */
    public static void showTitledDialogWithCallbacks(int iconId, Context ctx, String posTitle, String negTitle, String title, String contents, ActionCallback posCallback, ActionCallback negCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // An iconId of 0 means no icon is set.
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        // Null or empty title and contents are skipped, so the dialog can show only buttons.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(contents)) {
            builder.setMessage(contents);
        }
        // The positive button is always added, even when posTitle is empty.
        builder.setPositiveButton(posTitle, new PositiveClickListener(posCallback));
        // When the cancel button is omitted, negCallback is never attached and so never runs.
        if (!TextUtils.isEmpty(negTitle)) {
            builder.setNegativeButton(negTitle, new NegativeClickListener(negCallback));
        }
        builder.show();
    }

}
