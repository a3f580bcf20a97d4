package dialog;

import android.content.Context;

/** The code of a received gift and its usage. */
public class GiftResultDialog extends ConfirmDialog {

    public GiftResultDialog(Context context, String giftCode, String usage) {
        super(context, "礼包码：" + giftCode + "\n" + usage);
        setDialogTitle("领取成功");
        setShowTitle(true);
        setCancelText("关闭");
    }
}
