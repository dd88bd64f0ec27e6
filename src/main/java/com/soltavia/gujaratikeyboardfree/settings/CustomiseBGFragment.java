/*
 * Lets the user choose the keyboard background from three grids (bundled images under
 * assets/keyboard_backgrounds, bundled gradients under assets/gradients, and a color palette), or
 * supply their own photo or a color from a picker. Each finished choice writes the preference keys
 * bgtype, bgname, bgcolor and isColor, asks the running LatinIME to reapply its theme, and opens
 * the preview on the hosting CustomThemeTabActivity. A tap in one grid unmarks the other two, so
 * only one grid shows a selection. An own photo goes from the camera or gallery, through a
 * permission check with EasyPermissions, to CropActivity and then handleCropResult. A native ad is
 * loaded into the page whenever its view is created.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.MyApplication;
import com.soltavia.gujaratikeyboardfree.AudienceNetworkInitializeHelper;
import com.soltavia.gujaratikeyboardfree.LatinIME;
import com.soltavia.gujaratikeyboardfree.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The three grid adapters receive this fragment in their constructors as their click listener, so
 * tile taps come back through onBgimageClick, onBgColorClick and onGradientClick.
 * onSelectionRemove unmarks all three grids.
 */
public class CustomiseBGFragment extends Fragment implements EasyPermissions.PermissionCallbacks, onBGSelect, onBGColorSelect, onGradientSelect, IC_selectionRemove {

    private RecyclerView rv_backgrounds, rv_gradients, rv_colors;
    private BG_ColorListAdapter bg_colorListAdapter;
    private BG_ListAdapterOffline bg_listAdapterOffline;
    private BG_GradientListAdapter bg_gradientListAdapter;
    EditText editText;
    /**
     * All three lists are replaced, not appended to, each time their grid is built or expanded.
     * The adapter built at the same time holds the matching list.
     */
    private ArrayList<BgImage> bgImages = new ArrayList<>();
    private ArrayList<BgGradient> bgGradients = new ArrayList<>();
    private ArrayList<BgColor> bgColors = new ArrayList<>();


    /**
     * Holds the FileProvider content URI the camera writes its photo to. It is read again in
     * onActivityResult as the crop source, so it is kept across recreation.
     */
    private Uri mImageCaptureUri;
    /**
     * Points to the camera's temporary file after openCameraForBackground, and is replaced by the
     * crop target file when a gallery image returns. handleCropResult deletes whichever file it
     * names at that point.
     */
    private File mFileTemp;

    /**
     * These three codes tell the results apart in onActivityResult's switch, so they must stay
     * distinct from each other.
     */
    private final int RESULT_FROMCAMERA_BG = 4;
    private final int RESULT_FROMGALLERY_BG = 114;
    private final int RESULT_FROM_CROP = 3;
    /**
     * Asset file names from the most recent listing, indexed in the order the grids show them.
     */
    String[] backgrounds;
    String[] gradients;
    /**
     * These permission request codes are matched in onPermissionsGranted to decide whether the
     * camera or the gallery opens next.
     */
    private final int RC_STORAGE_CAMERA_PERM_ForBackground = 118;
    private final int RC_STORAGE_PERM_ForBackground = 115;

    /**
     * Placeholder text in the ad area, hidden once an ad loads or fails.
     */
    TextView tv_adstext;
    private LinearLayout adView;
    private Context context;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;

    public CustomiseBGFragment() {
        // Required empty public constructor
    }

    /**
     * context and editText are used by most methods. A fragment the system recreates through the
     * empty constructor takes both from its activity in onCreateView.
     */
    public CustomiseBGFragment(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android may recreate this page while the camera app is in front; its photo is still read.
        if (savedInstanceState != null) {
            // The keys must match those written in onSaveInstanceState.
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
            mFileTemp = (File) savedInstanceState.getSerializable("mFileTemp");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
        outState.putSerializable("mFileTemp", mFileTemp);
    }


    /**
     * Requests one native ad with the placement ID from the string resource native_1. The ad is
     * shown through inflateAd only if the loaded ad is the one held in the nativeAd field.
     */
    public void facebookLoadNativeAds(final Activity activity, final View view) {
        // The field is set before loading so onAdLoaded can compare against it. A later call
        // replaces it, and any earlier ad that finishes afterwards is ignored.
        nativeAd = new NativeAd(activity, activity.getString(R.string.native_1));

        // Set a listener to get notified on changes or when the user interact with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                tv_adstext.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The placeholder is hidden before the identity check, so it also disappears when
                // a stale ad reports in.
                tv_adstext.setVisibility(View.GONE);
                // Ignore ads other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container

                inflateAd(nativeAd, activity, view);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Builds the ad's view inside native_ad_container of the given fragment view. The ad-choices
     * container, by contrast, is looked up on the activity.
     */
    private void inflateAd(NativeAd nativeAd, Activity activity, View viewf) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout = viewf.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
// Add the Ad view into the ad container.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
// Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        // Clearing the container first keeps repeated loads from stacking several option views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
// Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views are handed to the SDK to fill. Only the title and the
        // call-to-action button are passed as clickable.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context is null when the system built the fragment through the empty constructor.
        // The cast then requires the host to be a CustomThemeTabActivity.
        if (context == null) {
            context = getActivity();
            editText = ((CustomThemeTabActivity) getActivity()).edt_sample;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customise_bg, container, false);
        // Context must already be set here, because every grid builder and setSelection read it.
        setViews(view);
        // The ad SDK is initialised before the ad request on the next line.
        AudienceNetworkInitializeHelper.initialize(getActivity());
               facebookLoadNativeAds(getActivity(),view);
        return view;
    }

    private void setViews(View view) {
        rv_backgrounds = view.findViewById(R.id.rv_backgrounds);
        rv_gradients = view.findViewById(R.id.rv_gradients);
        rv_colors = view.findViewById(R.id.rv_colors);
        tv_adstext = view.findViewById(R.id.tv_adstext);
        // Images and gradients share one try block, so an IOException while listing images also
        // skips building the gradient grid. Colors and the selection highlight are still built.
        try {
            addBGImages();
            addBGGradients();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addBGColors();
        // This runs after the adapters exist, so the stored choice can be highlighted.
        setSelection();
    }


    /**
     * Marks the stored background in the grid that matches its stored type. For example, bgtype
     * image with bgname "x.jpg" calls updateList("x.jpg") on the image adapter, and the other two
     * grids are left alone. The null checks cover a grid that was not built.
     */
    private void setSelection() {
        String bgType = Preferences.getDefaults("bgtype", context);
        String bgName = Preferences.getDefaults("bgname", context);
        Log.e("sys", "setSelection: " + bgType + " -- bgname : " + bgName);
        if (bgType.equalsIgnoreCase(Preferences.BG_TYPE_IMAGE)) {
            if (bg_listAdapterOffline != null)
                bg_listAdapterOffline.updateList(bgName);
        } else if (bgType.equalsIgnoreCase(Preferences.BG_TYPE_GRADIENT)) {
            if (bg_gradientListAdapter != null)
                bg_gradientListAdapter.updateList(bgName);
        } else if (bgType.equalsIgnoreCase(Preferences.BG_TYPE_COLOR)) {
            if (bg_colorListAdapter != null)
                bg_colorListAdapter.updateList(bgName);
        }
    }


    /**
     * Builds the short image grid of nine tiles in three columns: the "fromUser" tile at index 0,
     * the first seven asset names in listing order, then "seeMore". It requires at least seven
     * files in assets/keyboard_backgrounds; fewer throws ArrayIndexOutOfBoundsException.
     */
    private void addBGImages() throws IOException {
        bgImages = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

        BgImage bgImage1 = new BgImage();
        bgImage1.setImageName("fromUser");
        bgImage1.setSelected(false);
        bgImages.add(0, bgImage1);


        backgrounds = getImage(context).toArray(new String[0]);

        rv_backgrounds.setLayoutManager(mLayoutManager);
        rv_backgrounds.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < 7; i++) {
            BgImage bgImage = new BgImage();
            bgImage.setImageName(backgrounds[i]);
            bgImage.setSelected(false);
            bgImages.add(bgImage);
        }
        BgImage bgImage2 = new BgImage();
        bgImage2.setImageName("seeMore");
        bgImage2.setSelected(false);
        // Index 8 is valid only because the list holds exactly 1 + 7 = 8 items at this point.
        bgImages.add(8, bgImage2);

        bg_listAdapterOffline = new BG_ListAdapterOffline(context, bgImages, this);
        rv_backgrounds.setAdapter(bg_listAdapterOffline);
    }


    /**
     * Builds the expanded image grid after a "seeMore" tap. It keeps the "fromUser" tile and lists
     * every asset with no "seeMore" tile. The new adapter starts unmarked, so setSelection runs
     * again to restore the highlight.
     */
    private void addFullBGImages() throws IOException {
        bgImages = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);

        BgImage bgImage1 = new BgImage();
        bgImage1.setImageName("fromUser");
        bgImage1.setSelected(false);
        bgImages.add(0, bgImage1);
        backgrounds = getImage(context).toArray(new String[0]);
        rv_backgrounds.setLayoutManager(mLayoutManager);
        rv_backgrounds.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < getImage(context).size(); i++) {

            BgImage bgImage = new BgImage();
            bgImage.setImageName(backgrounds[i]);
            bgImage.setSelected(false);
            bgImages.add(bgImage);
        }
        bg_listAdapterOffline = new BG_ListAdapterOffline(context, bgImages, this);
        rv_backgrounds.setAdapter(bg_listAdapterOffline);
        setSelection();
    }


    /**
     * Builds the short gradient grid: the first five gradient assets followed by "seeMore" at
     * index 5, six tiles in two rows of three. There is no own-image tile here. It requires at
     * least five gradient files.
     */
    private void addBGGradients() throws IOException {
        bgGradients = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        gradients = getGradient(context).toArray(new String[0]);
        rv_gradients.setLayoutManager(mLayoutManager);
        rv_gradients.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < 5; i++) {
            BgGradient gradient = new BgGradient();
            gradient.setGradientName(gradients[i]);
            gradient.setSelected(false);
            bgGradients.add(gradient);
        }

        BgGradient gradient = new BgGradient();
        gradient.setGradientName("seeMore");
        gradient.setSelected(false);
        bgGradients.add(5, gradient);
        bg_gradientListAdapter = new BG_GradientListAdapter(context, bgGradients, this);
        rv_gradients.setAdapter(bg_gradientListAdapter);
    }

    /**
     * Replaces the short gradient grid with every gradient asset and no "seeMore" tile, then
     * restores the highlight through setSelection.
     */
    private void addFullBGGradients() throws IOException {
        bgGradients = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        gradients = getGradient(context).toArray(new String[0]);
        rv_gradients.setLayoutManager(mLayoutManager);
        rv_gradients.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < getGradient(context).size(); i++) {
            BgGradient gradient = new BgGradient();
            gradient.setGradientName(gradients[i]);
            gradient.setSelected(false);
            bgGradients.add(gradient);
        }

        bg_gradientListAdapter = new BG_GradientListAdapter(context, bgGradients, this);
        rv_gradients.setAdapter(bg_gradientListAdapter);
        setSelection();
    }

    /**
     * Returns the file names directly under assets/keyboard_backgrounds. getBitmapFromAsset later
     * opens the same names under the same folder.
     */
    private List<String> getImage(Context context) throws IOException {
        String[] list = context.getAssets().list("keyboard_backgrounds");
        return Arrays.asList(list);

    }

    private List<String> getGradient(Context context) throws IOException {
        String[] list = context.getAssets().list("gradients");


        return Arrays.asList(list);

    }


    /**
     * Opens path/strName from the assets and decodes it into a bitmap. It returns null when
     * opening fails, because the IOException is only printed. The try-with-resources closes the
     * stream in both cases.
     */
    private Bitmap getBitmapFromAsset(Context context, String path, String strName) {
        Bitmap bitmap = null;
        try (InputStream stream = context.getAssets().open(path + "/" + strName)) {
            // The cast assumes the asset decodes to a bitmap drawable.
            BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(stream, null);
            bitmap = d.getBitmap();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Builds a six-column grid: the "fromUser" tile, which opens the color picker, followed by
     * every entry of Preferences.colorList in order. Each entry's name is stored directly as
     * bgname and bgcolor when tapped.
     */
    private void addBGColors() {
        bgColors = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 6);
        BgColor etcColor = new BgColor();
        etcColor.setColorName("fromUser");
        etcColor.setSelected(false);
        bgColors.add(0, etcColor);
        rv_colors.setLayoutManager(mLayoutManager);
        rv_colors.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < Preferences.colorList.length; i++) {
            BgColor bgColor = new BgColor();
            bgColor.setColorName(Preferences.colorList[i]);
            bgColor.setSelected(false);
            bgColors.add(bgColor);
        }
        bg_colorListAdapter = new BG_ColorListAdapter(context, bgColors, this);
        rv_colors.setAdapter(bg_colorListAdapter);
    }


    /**
     * Shows a bottom sheet offering camera or gallery, with the given header text. Each option
     * either opens its source at once or requests permissions, and the sheet closes in both cases.
     * A granted request continues in onPermissionsGranted.
     */
    private void showBottomSheetDialogForBackGround(String txt) {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        BottomSheetDialog dialog_bg = new BottomSheetDialog(context);
        dialog_bg.setContentView(view);
        dialog_bg.show();

        final TextView txt_header = dialog_bg.findViewById(R.id.txt_choose_from);
        final LinearLayout lin_close = dialog_bg.findViewById(R.id.lin_close);
        final LinearLayout lin_camera = dialog_bg.findViewById(R.id.lin_camera);
        final LinearLayout lin_gallery = dialog_bg.findViewById(R.id.lin_gallery);


        txt_header.setText(txt);

        lin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_bg.dismiss();
            }
        });

        lin_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both storage and camera permission, while the gallery path
                // needs storage only.
                if (hasStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    openCameraForBackground();

                } else {
                    // Ask for storage and camera permissions
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, RC_STORAGE_CAMERA_PERM_ForBackground);
                }
                dialog_bg.dismiss();
            }
        });

        lin_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openGalleryForBackground();
                } else {
                    // Ask for one permission
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_STORAGE_PERM_ForBackground);
                }
                dialog_bg.dismiss();
            }
        });
    }

    /**
     * Returns true only when every listed permission is currently held.
     */
    private boolean hasStoragePermission(String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * Checks the actual current state of each requested permission instead of reading
     * grantResults. If any permission is missing, it shows a toast and stops, so EasyPermissions
     * is not called and onPermissionsDenied is not reached from here. For example, a camera
     * request with storage granted but camera refused lands in denied and opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (EasyPermissions.hasPermissions(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }

        if (denied.size() >= 1) {
            Toast.makeText(context, "Permission denied", Toast.LENGTH_LONG).show();
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code decides which source opens. One request code can match only one of the
        // two branches.
        if (requestCode == RC_STORAGE_PERM_ForBackground) {
            openGalleryForBackground();
        }

        if (requestCode == RC_STORAGE_CAMERA_PERM_ForBackground) {
            openCameraForBackground();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent refusal leads to the system settings prompt. A plain refusal does
        // nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Asks for any app that returns a single image through ACTION_GET_CONTENT, shown through a
     * chooser with an empty title. The result returns with RESULT_FROMGALLERY_BG.
     */
    private void openGalleryForBackground() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, ""), RESULT_FROMGALLERY_BG);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void openCameraForBackground() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds makes each capture file name unique. The file sits in
        // the root of external storage.
        mFileTemp = new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        mImageCaptureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".myprovider", mFileTemp);
        // EXTRA_OUTPUT makes the camera write the full photo to this URI, so onActivityResult
        // reads the photo from mImageCaptureUri rather than from the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        try {
            cameraIntent.putExtra("return-data", true);
            startActivityForResult(cameraIntent, RESULT_FROMCAMERA_BG);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a color picker that starts from the stored color. It shows white when isColor or
     * bgcolor is "false", parses the value directly when it contains "#", and otherwise treats it
     * as a decimal ARGB int. For example, "-16711936" masked with 0xFFFFFF formats as "#00FF00",
     * which parses to opaque green, so any alpha is dropped.
     */
    private void setBGColorDialog() {

        String colorBg = Preferences.getDefaults("bgcolor", MyApplication.getInstance());
        int initColorBg;

        if (Preferences.getDefaults("isColor", context).equalsIgnoreCase("false") || colorBg.equalsIgnoreCase("false")) {
            initColorBg = Color.WHITE;
        } else if(colorBg.contains("#")){
            initColorBg = Color.parseColor(colorBg);
        }else{
            String hexColor = String.format("#%06X", 0xFFFFFF & Integer.parseInt(colorBg));
            initColorBg = Color.parseColor(hexColor);
        }

        ColorPickerDialogBuilder
                .with(context, R.style.AlertDialogTheme)
                .setTitle("Select Color")
                .initialColor(initColorBg)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                })
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int i) {

                    }
                })
                .setPositiveButton("SET", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The picked int, as a decimal string, becomes the highlight key, bgname
                        // and bgcolor. The next opening of the dialog reads it back through the
                        // decimal branch above.
                        bg_colorListAdapter.updateList(String.valueOf(selectedColor));

                        Preferences.setDefaults("bgtype", Preferences.BG_TYPE_COLOR, context);
                        Preferences.setDefaults("bgname", String.valueOf(selectedColor), context);

                        Preferences.setDefaults("bgcolor", String.valueOf(selectedColor), context);
                        Preferences.setDefaults("isColor", "true", context);
                        LatinIME.getInstance().changeMyTheme();
                        editText.requestFocus();
                        ((CustomThemeTabActivity) getActivity()).openKeyboardPreview(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .lightnessSliderOnly()
                .build()
                .show();
    }


    @Override
    public void onBgimageClick(BgImage bgImage) {
        if (bg_colorListAdapter != null)
            bg_colorListAdapter.updateList("null");

        if (bg_gradientListAdapter != null)
            bg_gradientListAdapter.updateList("null");




        // The other grids are unmarked before this check, so even a "seeMore" tap clears them. A
        // "seeMore" tap only expands the grid and changes no preference.
        if (bgImage.getImageName().equalsIgnoreCase("fromUser")) {
            showBottomSheetDialogForBackGround("Select Background");
        } else if (bgImage.getImageName().equalsIgnoreCase("seeMore")) {

            try {
                addFullBGImages();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The asset is re-encoded as JPEG at quality 90, and the URL-safe Base64 of those
            // bytes goes into bgcolor. bgname keeps the asset's file name so setSelection can find
            // the tile again.
            bg_listAdapterOffline.updateList(bgImage.getImageName());
            Bitmap image = getBitmapFromAsset(context, "keyboard_backgrounds", bgImage.getImageName());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] bytes = stream.toByteArray();
            String bgImg = Base64.encodeToString(bytes, Base64.URL_SAFE);

            Preferences.setDefaults("bgtype", Preferences.BG_TYPE_IMAGE, context);
            Preferences.setDefaults("bgname", bgImage.getImageName(), context);

            Preferences.setDefaults("bgcolor", bgImg, context);
            Preferences.setDefaults("isColor", "false", context);
            // Clearing selectedTheme makes this background take effect over any ready-made theme.
            Preferences.setDefaults("selectedTheme", null, context);
            LatinIME.getInstance().changeMyTheme();
            editText.requestFocus();
            ((CustomThemeTabActivity) getActivity()).openKeyboardPreview(true);
        }
    }

    @Override
    public void onBgColorClick(BgColor bgColor) {
        if (bg_listAdapterOffline != null)
            bg_listAdapterOffline.updateList("null");

        if (bg_gradientListAdapter != null)
            bg_gradientListAdapter.updateList("null");



        // In this grid the "fromUser" tile opens the color picker instead of the photo sheet.
        if (bgColor.getColorName().equalsIgnoreCase("fromUser")) {

            setBGColorDialog();
        } else {
            // A preset's name is stored unchanged as both bgname and bgcolor, with isColor "true".
            bg_colorListAdapter.updateList(bgColor.getColorName());
            Preferences.setDefaults("bgtype", Preferences.BG_TYPE_COLOR, context);
            Preferences.setDefaults("bgname", bgColor.getColorName(), context);

            Preferences.setDefaults("bgcolor", bgColor.getColorName(), context);
            Preferences.setDefaults("isColor", "true", context);
            Preferences.setDefaults("selectedTheme", null, context);
            LatinIME.getInstance().changeMyTheme();
            editText.requestFocus();
            ((CustomThemeTabActivity) getActivity()).openKeyboardPreview(true);
        }
    }

    @Override
    public void onGradientClick(BgGradient bgGradient) {
        if (bg_listAdapterOffline != null)
            bg_listAdapterOffline.updateList("null");
        if (bg_colorListAdapter != null)
            bg_colorListAdapter.updateList("null");



        // The gradient grid has no own-image tile, so only "seeMore" is special here.
        if (bgGradient.getGradientName().equalsIgnoreCase("seeMore")) {
            try {
                addFullBGGradients();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Same encoding as a bundled image: JPEG at quality 90, stored as URL-safe Base64 in
            // bgcolor, under the gradient type.
            bg_gradientListAdapter.updateList(bgGradient.getGradientName());
            Bitmap image = getBitmapFromAsset(context, "gradients", bgGradient.getGradientName());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] bytes = stream.toByteArray();
            String gradient = Base64.encodeToString(bytes, Base64.URL_SAFE);
            Preferences.setDefaults("bgtype", Preferences.BG_TYPE_GRADIENT, context);
            Preferences.setDefaults("bgname", bgGradient.getGradientName(), context);

            Preferences.setDefaults("bgcolor", gradient, context);
            Preferences.setDefaults("isColor", "false", context);
            Preferences.setDefaults("selectedTheme", null, context);
            LatinIME.getInstance().changeMyTheme();
            editText.requestFocus();
            ((CustomThemeTabActivity) getActivity()).openKeyboardPreview(true);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen ends here with nothing changed.
        if (resultCode != Activity.RESULT_OK) return;
        Bundle extras = new Bundle();
        switch (requestCode) {
            case RESULT_FROMCAMERA_BG:
                Bundle extras2 = new Bundle();
                // The captured photo is handed to CropActivity as the source, with onlinebg.jpg in
                // the external storage root as the result path. Both crop requests pass 1080 and
                // 667 as width and height.
                File mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "onlinebg.jpg");
                String croppedPath2 = mFileTemp2.getAbsolutePath();
                Intent cropIntent2 = new Intent(context, CropActivity.class);
                extras2.putParcelable("sourcepath", mImageCaptureUri);
                extras2.putString("resultpath", croppedPath2);
                extras2.putFloat("width", 1080);
                extras2.putFloat("height", 667);
                cropIntent2.putExtras(extras2);
                startActivityForResult(cropIntent2, RESULT_FROM_CROP);

                break;

            case RESULT_FROMGALLERY_BG:

                Bundle extras3 = new Bundle();
                // mFileTemp is repointed to the crop target, so the delete in handleCropResult
                // removes this file after a gallery pick.
                mFileTemp = new File(Environment.getExternalStorageDirectory(), "onlinebg.jpg");

                if (data != null) {
                    Uri contentURI = data.getData();
                    Intent cropIntent = new Intent(context, CropActivity.class);
                    extras3.putParcelable("sourcepath", contentURI);
                    extras3.putString("resultpath", mFileTemp.getAbsolutePath());
                    extras3.putFloat("width", 1080);
                    extras3.putFloat("height", 667);
                    cropIntent.putExtras(extras3);
                    startActivityForResult(cropIntent, RESULT_FROM_CROP);
                } else {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
                break;

            case RESULT_FROM_CROP:
                handleCropResult(data);
                // After the photo is applied, the image grid is unmarked, because the photo is not
                // one of its tiles.
                bg_listAdapterOffline.updateList("null");

        }

    }

    /**
     * Reads the cropped file path from the "output" extra, decodes it, and stores it the same way
     * as an asset image. bgname is "fromUser" for this photo.
     */
    private void handleCropResult(Intent result) {
        final String returnedBg = result.getStringExtra("output");
        Uri returnedUri = Uri.fromFile(new File(returnedBg));
        Bitmap croppedBitmap = BitmapFactory.decodeFile(returnedUri.getPath());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] bytes = stream.toByteArray();
        String bgImg = Base64.encodeToString(bytes, Base64.URL_SAFE);
        Preferences.setDefaults("bgtype", Preferences.BG_TYPE_IMAGE, context);
        Preferences.setDefaults("bgname", "fromUser", context);

        Preferences.setDefaults("bgcolor", bgImg, context);
        Preferences.setDefaults("isColor", "false", context);
        // As with the other choices, the photo takes effect over any ready-made theme at once.
        Preferences.setDefaults("selectedTheme", null, context);
        LatinIME.getInstance().changeMyTheme();
        ((CustomThemeTabActivity) getActivity()).openKeyboardPreview(true);
        // The delete comes after the bitmap has been decoded and stored, so the stored background
        // does not depend on the file.
        if (mFileTemp.exists()) {
            mFileTemp.delete();
        }
    }

    /**
     * Unmarks all three grids without touching any stored preference.
     */
    @Override
    public void onSelectionRemove() {
        Log.e("CustomiseBGFragment", "onSelectionRemove: ");
        if (bg_listAdapterOffline != null)
            bg_listAdapterOffline.updateList("null");
        if (bg_colorListAdapter != null)
            bg_colorListAdapter.updateList("null");

        if (bg_gradientListAdapter != null) {
            bg_gradientListAdapter.updateList("null");
            Log.e("CustomiseBGFragment", "onSelectionRemove: gradient ");
        }
    }
}
