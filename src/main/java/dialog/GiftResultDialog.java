package dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import toast.ToastUtils;

/** The code of a received gift and its usage; confirming copies the code. */
public class GiftResultDialog extends ConfirmDialog {

    public GiftResultDialog(Context context, String giftCode, String usage) {
        super(context, "礼包码：" + giftCode + "\n" + usage);
        setDialogTitle("领取成功");
        setShowTitle(true);
        setCancelText("关闭");
        setConfirmButton("复制", v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("giftCode", giftCode));
            ToastUtils.show("已复制");
        });
    }
}
