/*
 * The setters only store values; onCreate reads them once to build the layout, so a setter call
 * takes effect only if made before the dialog is first created. Cancel calls cancel(), while
 * confirm dismisses and then runs its listener. The confirm button shows only when its text is
 * non-empty, and the window takes 80% of the screen width with a wrapped height.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.android.R;

/**
 * A dialog with an optional title, a message, a cancel button and an optional confirm button.
 * Both buttons close it. The setters are applied when the dialog is created.
 */
public class ConfirmDialog extends Dialog {
    private final String message;
    private String title;
    private boolean showTitle;
    private String cancelText = "取消";
    /**
     * 0 means keep the layout's own color, so a color whose int value is 0 cannot be set this way.
     */
    private int cancelTextColor;
    private String confirmText;
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, String message) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_confirm);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        // The title stays hidden unless setShowTitle(true) was called, even when a title was set.
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvCancel.setText(cancelText);
        if (cancelTextColor != 0) {
            tvCancel.setTextColor(cancelTextColor);
        }
        // cancel() rather than dismiss(), so a cancel listener set on the dialog also runs.
        tvCancel.setOnClickListener(v -> cancel());
        TextView tvConfirm = findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        tvConfirm.setText(confirmText);
        tvConfirm.setOnClickListener(v -> {
            // Dismisses before the listener runs; the listener still gets the confirm view.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        // Runs after setContentView; on a 1080 px wide screen, for example, the dialog becomes 864
        // px wide.
        setSizeRatio(0.8, 0);
    }

    /** Width and height as shares of the screen; a height of 0 wraps the content. */
    public void setSizeRatio(double widthRatio, double heightRatio) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The cast truncates: 0.8 of 1079 px gives 863.
        getWindow().setLayout((int) (metrics.widthPixels * widthRatio),
                heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    /**
     * With a null listener and non-empty text, the button still shows, and tapping it just
     * dismisses.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
    }
}
