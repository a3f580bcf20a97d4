package com.brivivia.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app (not a test; run with -Dtest=Launcher): the launcher activity and the main screen it opens,
 * or the activity named by -Dscreen, signed in as -Duser when given. Writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        if (System.getProperty("user") != null) {
            signIn(System.getProperty("user"));
        }
        String screen = System.getProperty("screen");
        Activity activity = screen == null ? launchMain()
                : Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
