/*
 * Wraps a title-less Dialog built from one inflated layout. The title, message, rename field,
 * privacy links and buttons stay hidden until a setter shows them. builder() must be called first,
 * since it inflates the view and assigns every field the setters use; setters are then chained and
 * show() comes last. The positive button checks allowDismiss after its listener runs, so that
 * listener can keep the dialog open, while the negative button always closes it.
 */
package com.cytemex.randnums.uitls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytemex.randnums.PolicyActivity;
import com.cytemex.randnums.PrivacyActivity;
import com.cytemex.randnums.R;
import com.cytemex.randnums.UserClauseActivity;

/**
 * 自定义对话框：标题、内容、输入框、隐私链接与两个按钮，未设置的部分保持隐藏
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private View privacyLl;
    private Button btnPos;
    private Button btnNeg;
    /**
     * Public so callers can read the typed text from inside their button listener.
     */
    public EditText renameEt;
    /**
     * Decides whether the current positive-button click closes the dialog; it is reset on every
     * such click.
     */
    private boolean allowDismiss = true;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before any setter: it fills every view field, wires the two link texts to their
     * screens and creates the Dialog. Calling a setter before it throws on a null view.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        renameEt = view.findViewById(R.id.et_rename);
        privacyLl = view.findViewById(R.id.ll_privacy);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isUseNewPolicy always returns true, so this link currently opens PolicyActivity.
                context.startActivity(new Intent(context, Utils.isUseNewPolicy() ? PolicyActivity.class : PrivacyActivity.class));
            }
        });
        view.findViewById(R.id.tv_clause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserClauseActivity.class));
            }
        });
        dialog = new Dialog(context);
        // Requested before setContentView, because the platform accepts window features only
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 内容左对齐，不再居中
     */
    public AlertDialog setNewFormat() {
        txtMsg.setGravity(Gravity.START);
        return this;
    }

    /**
     * The text is set even when the field is hidden. selectAll highlights it, so the first
     * keystroke replaces the preset value.
     */
    public AlertDialog setRenameEtShow(boolean show, String text, boolean selectAll) {
        renameEt.setVisibility(show ? View.VISIBLE : View.GONE);
        renameEt.setText(text);
        if (selectAll) {
            renameEt.selectAll();
        }
        return this;
    }

    public AlertDialog setPrivacyAndUserClauseShow(boolean show) {
        privacyLl.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 在确定按钮的监听中调用 false 时，本次点击不关闭对话框
     */
    public AlertDialog setAllowDialogDismiss(boolean allow) {
        allowDismiss = allow;
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setVisibility(View.VISIBLE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before every click so that a false left by an earlier click does not keep
                // the dialog open for good; the listener may set it false again to block only this
                // dismissal.
                allowDismiss = true;
                listener.onClick(v);
                if (allowDismiss) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path ignores allowDismiss: the dialog closes after the listener in every
                // case.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
