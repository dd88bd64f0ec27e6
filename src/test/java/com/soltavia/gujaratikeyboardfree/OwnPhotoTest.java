/*
 * Robolectric tests for using the user's own photo as the keyboard background. The add tile on the
 * background page opens a sheet with gallery and camera entries, and the needed permissions are
 * requested. The chosen or captured picture then goes through the crop screen, is stored as Base64
 * JPEG and is shown on the keyboard. Each test plays the part of the outside apps by answering the
 * started intents itself and writing a test picture where the page will read it.
 */
package com.soltavia.gujaratikeyboardfree;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.soltavia.gujaratikeyboardfree.AppHost.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.settings.CropActivity;
import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.CustomiseBGFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OwnPhotoTest {
    private CustomThemeTabActivity customise;
    private View keyboard;

    @Before
    public void openTheBackgroundPage() throws Exception {
        // FileProvider caches its roots statically, and each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        keyboard = AppHost.startKeyboard("en_US", null);
        customise = AppHost.customise();
    }

    /** The add tile opens the sheet; picks one of its entries. */
    private void pickFromTheSheet(int entry) {
        // Position 0 of the background grid is the add tile. The sheet it opens is the latest
        // dialog, and the entry id chooses gallery or camera.
        RecyclerView images = AppHost.page(customise, CustomiseBGFragment.class).findViewById(R.id.rv_backgrounds);
        AppHost.clickItem(images, 0);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        AppHost.idle();
    }

    /** A 2000x1000 picture, green but for a red band at the left and a blue one at the right. */
    private static void writePicture(File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        new Canvas(picture).clipOutRect(150, 0, 1850, 1000);
        // Each band gets a fresh canvas because clips add up on a canvas. Reusing one would
        // intersect the blue clip with the red one and paint nothing.
        Canvas bands = new Canvas(picture);
        bands.clipRect(0, 0, 150, 1000);
        bands.drawColor(Color.RED);
        bands = new Canvas(picture);
        bands.clipRect(1850, 0, 2000, 1000);
        bands.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the band colours reach the app exactly as drawn.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the crop screen the page started and hands its result back. */
    private void cropAndReturn() {
        // The crop screen is built from the intent the page started and finishes during setup. Its
        // result is then handed back to the page as the system would.
        ShadowActivity.IntentForResult crop = shadowOf(customise).getNextStartedActivityForResult();
        ShadowActivity cropped = shadowOf(Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get());
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        shadowOf(customise).receiveResult(crop.intent, Activity.RESULT_OK, cropped.getResultIntent());
        AppHost.idle();
        assertEquals("fromUser", stored("bgname"));
        assertEquals("false", stored("isColor"));
        // the photo takes the place of the ready-made theme and the keyboard shows it at once
        assertEquals("false", stored("selectedTheme"));
        // The keyboard's own background bitmap is checked as well as the stored copy, so the photo
        // must show without a restart.
        assertEquals(1080, ((BitmapDrawable) keyboard.getBackground()).getBitmap().getWidth());
        // When isColor is false, bgcolor holds the photo as URL-safe Base64 of JPEG bytes rather
        // than a colour string.
        byte[] jpeg = Base64.decode(stored("bgcolor"), Base64.URL_SAFE);
        Bitmap background = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Keeping the full 1000-pixel height, the 1080:667 shape leaves about 1619 of the 2000
        // columns. That trims about 190 from each side, more than the 150-wide bands.
        assertEquals(1080, background.getWidth());
        assertEquals(667, background.getHeight());
        // cropped about the centre: the bands at the sides are cut away
        for (int x : new int[]{2, 540, 1077}) {
            int pixel = background.getPixel(x, 333);
            // JPEG is lossy, so green may be within 8 of 255 and red plus blue within 16 of 0.
            assertEquals(255, Color.green(pixel), 8);
            assertEquals(0, Color.red(pixel) + Color.blue(pixel), 16);
        }
    }

    @Test
    public void aGalleryPictureIsCroppedAndStored() throws Exception {
        // Storage is granted before the gallery pick, so the chooser starts without a permission
        // request, unlike in the camera test.
        shadowOf(customise.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        pickFromTheSheet(R.id.lin_gallery);
        ShadowActivity.IntentForResult chooser = shadowOf(customise).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File picture = new File(customise.getCacheDir(), "picture.png");
        writePicture(picture);
        // The chooser's answer is a file URI to the picture in the cache folder, taking the place
        // of the location a gallery app would return.
        shadowOf(customise).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.idle();
        cropAndReturn();
    }

    @Test
    public void theCameraAsksForPermissionsThenItsPhotoIsCroppedAndStored() throws Exception {
        pickFromTheSheet(R.id.lin_camera);
        ShadowActivity.PermissionsRequest request = shadowOf(customise).getLastRequestedPermission();
        // The camera needs both storage and camera, requested together in this order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, request.requestedPermissions);
        shadowOf(customise.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        // Robolectric does not answer a permission request by itself, so the grant result is
        // delivered by hand.
        customise.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.idle();

        ShadowActivity.IntentForResult camera = shadowOf(customise).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo URI comes from the app's FileProvider. The picture is written to external
        // storage under the URI's last path segment, so the provider has to map that name to the
        // storage root.
        assertEquals(customise.getPackageName() + ".myprovider", photo.getAuthority());
        writePicture(new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()));
        // The camera returns no data intent, so the page has to read the photo from the output URI
        // it passed.
        shadowOf(customise).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppHost.idle();
        cropAndReturn();
    }

    @Test
    public void aCameraPhotoIsStillCroppedWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        shadowOf(customise.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        pickFromTheSheet(R.id.lin_camera);
        ShadowActivity.IntentForResult camera = shadowOf(customise).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()));
        // Android may destroy the screen while the camera app is in front
        customise = AppHost.recreate(customise);
        shadowOf(customise).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        AppHost.idle();
        cropAndReturn();
    }

    @Test
    public void deniedPermissionsToastAndOpenNothing() {
        pickFromTheSheet(R.id.lin_gallery);
        ShadowActivity.PermissionsRequest request = shadowOf(customise).getLastRequestedPermission();
        // A denial shows a toast and opens nothing further.
        customise.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // The only started activity is the permission request itself; nothing follows it, so
        // neither the chooser nor the camera was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(customise).getNextStartedActivity().getAction());
        assertNull(shadowOf(customise).getNextStartedActivity());
    }
}
