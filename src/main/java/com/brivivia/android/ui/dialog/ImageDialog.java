/*
 * Holds a drawable and a tap action until onCreate builds the dialog on a transparent window.
 * Subclasses can override showImage to fill the view another way.
 */
package com.brivivia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.brivivia.android.R;

/**
 * A picture that closes and runs its action when tapped, with a close button below it.
 */
public class ImageDialog extends Dialog {
    private final Drawable image;
    private final Runnable onTap;

    public ImageDialog(Context context, Drawable image, Runnable onTap) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.image = image;
        this.onTap = onTap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's picture and close button
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.app_dialog_image);
        ImageView imageView = findViewById(R.id.iv_dialog_image);
        showImage(imageView);
        imageView.setOnClickListener(v -> {
            // The dialog is dismissed first and then the action runs, while the close button only
            // dismisses.
            dismiss();
            onTap.run();
        });
        findViewById(R.id.tv_dialog_close).setOnClickListener(v -> dismiss());
    }

    protected void showImage(ImageView imageView) {
        imageView.setImageDrawable(image);
    }
}
