/*
 * Crops and scales a picked picture to a fixed size in one pass inside onCreate, without showing a
 * screen, and returns the path of the written file to the caller through the result intent.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture at "sourcepath" to the "width":"height" ratio about its centre, scales it to
 * width x height, writes it as JPEG to "resultpath" and returns that path as "output".
 */
public class CropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Uri source = extras.getParcelable("sourcepath");
        String resultPath = extras.getString("resultpath");
        // The sizes arrive as floats and are cut down to whole pixels.
        int width = (int) extras.getFloat("width");
        int height = (int) extras.getFloat("height");
        try (InputStream in = getContentResolver().openInputStream(source);
             FileOutputStream out = new FileOutputStream(resultPath)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // cropWidth is the full width unless that is too wide for the ratio. For example, a
            // 1000x800 picture with width 360 and height 240 gives min(1000, 800*360/240 = 1200) =
            // 1000, then cropHeight = 1000*240/360 = 666 by integer division, cut from y =
            // (800-666)/2 = 67.
            int cropWidth = Math.min(picture.getWidth(), picture.getHeight() * width / height);
            int cropHeight = cropWidth * height / width;
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - cropWidth) / 2,
                    (picture.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap.createScaledBitmap(cropped, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("output", resultPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
