package com.soltavia.gujaratikeyboardfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: binds the keyboard as the input method
 * framework does, launches the launcher screen, saves a screenshot of it and prints its path.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The keyboard service is bound before the launcher starts, as on a device.
        AppHost.startKeyboard("en_US", null);
        ThemeSettingActivity launcher = AppHost.launch();
        View screen = launcher.getWindow().getDecorView();
        // Needs a laid-out window. A zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Absolute path, so the printed location works from any directory.
        File file = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the launcher screen: " + file);
    }
}
