/*
 * An exit confirmation screen that also loads and shows an Audience Network native ad. onCreate
 * sets the layout, initialises the ad SDK and starts the load. The listener hides the tv_nav_ads
 * placeholder once the load succeeds or fails. For the current ad, inflateAd then fills
 * native_ad_container and registers its views. "Yes" closes the whole task affinity, while "No"
 * goes through onBackPressed, which only delegates to the superclass.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.soltavia.gujaratikeyboardfree.AudienceNetworkInitializeHelper;
import com.soltavia.gujaratikeyboardfree.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends AppCompatActivity {


    private CardView yes;
    private CardView no;
    private TextView txt_dialog;
    /**
     * The ad callbacks read this, so onCreate assigns it before starting the load.
     */
    TextView tv_nav_ads;


    //---------------------Fb Ads ----------------------//
    private NativeAd nativeAd;

    private NativeAdLayout nativeAdLayout;

    private LinearLayout adView;

    /**
     * Builds the ad from the placement id in the native_1 string resource and attaches the
     * listener. Results arrive asynchronously through the callbacks below.
     */
    public void facebookLoadNativeAds(final Activity activity) {
        nativeAd = new NativeAd(activity, activity.getString(R.string.native_1));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                tv_nav_ads.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                tv_nav_ads.setVisibility(View.GONE);
                // Ignores a callback for any ad other than the one now held in the field, for
                // example an older load that finished after the field was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates fb_native_ad_layout_1 into the container, fills its text from the ad metadata and
     * hands the views to the SDK for impression and click tracking.
     */
    private void inflateAd(NativeAd nativeAd, Activity activity) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The lookup above comes after addView, so a container inside the inflated layout is found
        // as well. Clearing it before adding keeps a single AdChoices icon.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable areas: title and call-to-action button.
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to clicks; the media and icon views are passed separately
        // for rendering.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Outside taps do not close the activity when it is shown in a dialog style.
        setFinishOnTouchOutside(false);

        tv_nav_ads = findViewById(R.id.tv_nav_ads);

        // The SDK is initialised before the first load request.
        AudienceNetworkInitializeHelper.initialize(this);
        facebookLoadNativeAds(ExitActivity.this);

        // Requests dark status-bar icons on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        /* --------------- Buttons ---------------*/

        yes = findViewById(R.id.dialog_ok);
        no = findViewById(R.id.dialog_cancel);
        txt_dialog = findViewById(R.id.txt_dialog);


            /*-----------On Click methods for "YES" , "NO"--------------*/

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                finishAffinity();
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
