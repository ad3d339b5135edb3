package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.databinding.NativeMediaTemplateBinding;

/**
 * Shows one AdMob native ad inside a given FrameLayout, replacing whatever the layout held. Only
 * the "Admob" model loads anything; any other model leaves the layout untouched.
 */
public class Navtive_adsclass {


    private Activity mActivity;
    private Context mContext;
    private FrameLayout frameLayout;
    private NativeAd currentNativeAd;
    private String admobId;
    private String lovinId;
    private String fbid;

    /**
     * The frameLayout argument is kept only when refreshAdM runs, so for a non-"Admob" model the
     * field stays null. The smallNative flag is passed on but never read.
     */
    public Navtive_adsclass(Activity context, FrameLayout frameLayout, String model, Boolean smallNative, String admobNative) {

        this.admobId = admobNative;


        this.mContext = context;
        this.mActivity = context;
        // model must not be null or this throws a NullPointerException; the comparison is
        // case-sensitive.
        if (model.equals("Admob")) {
            refreshAdM(frameLayout,smallNative);

        }
    }

    /**
     * Builds and fires a single load request. A failed load is ignored, so the FrameLayout simply
     * keeps its previous contents.
     */
    private void refreshAdM(FrameLayout frameLayout, final Boolean smallNative) {
        this.frameLayout = frameLayout;

        AdLoader.Builder builder = new AdLoader.Builder(mContext,admobId);


        builder.forNativeAd(
                nativeAd -> {
                    // If this callback occurs after the activity is destroyed, you must call
                    // destroy and return or you may get a memory leak.
                    if (mActivity.isDestroyed() || mActivity.isFinishing() || mActivity.isChangingConfigurations()) {
                        nativeAd.destroy();
                        return;
                    }
                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    if (currentNativeAd != null) {
                        currentNativeAd.destroy();
                    }
                    // Kept so the next loaded ad can destroy this one; the current ad is never
                    // destroyed when this object is dropped.
                    currentNativeAd = nativeAd;

                    NativeMediaTemplateBinding binding = NativeMediaTemplateBinding.inflate(mActivity.getLayoutInflater());
                    populateNativeAdViewM(nativeAd, binding);


                    // Clearing first keeps only one ad view in the container even when several ads
                    // arrive for the same layout.
                    this.frameLayout.removeAllViews();
                    this.frameLayout.addView(binding.getRoot());

                });

        // Video ads start with sound on rather than muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    private void populateNativeAdViewM(NativeAd nativeAd, NativeMediaTemplateBinding binding) {
        NativeAdView adView = binding.getRoot();

        // Set the media view.
        adView.setMediaView(binding.adMedia);

        // Set other ad assets.
        adView.setHeadlineView(binding.adHeadline);
        adView.setBodyView(binding.adBody);
        adView.setCallToActionView(binding.adCallToAction);
        adView.setIconView(binding.adAppIcon);


        // Star rating is optional; when absent the RatingBar keeps whatever value the layout gives
        // it.
        Double rating = nativeAd.getStarRating();
        if (rating != null) {
            RatingBar ratingBar = adView.findViewById(R.id.ratingbar);
            ratingBar.setRating(rating.floatValue());
        }


        // The headline and media content are guaranteed to be in every NativeAd.
        binding.adHeadline.setText(nativeAd.getHeadline());


        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout so the ad does not reflow, unlike the
            // icon below, which uses GONE.
            binding.adBody.setVisibility(View.INVISIBLE);
        } else {
            binding.adBody.setVisibility(View.VISIBLE);
            binding.adBody.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            binding.adCallToAction.setVisibility(View.INVISIBLE);
        } else {
            binding.adCallToAction.setVisibility(View.VISIBLE);
            binding.adCallToAction.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            binding.adAppIcon.setVisibility(View.GONE);
        } else {
            // The drawable is set before the view is shown, so a recycled icon view never flashes
            // an empty image.
            binding.adAppIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
            binding.adAppIcon.setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Only attach video callbacks when the ad has a video asset.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            VideoController vc = nativeAd.getMediaContent().getVideoController();
             if (vc != null) {
                // Registering replaces any earlier callbacks on this controller; onVideoEnd only
                // defers to the default behaviour.
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }
    }

}
