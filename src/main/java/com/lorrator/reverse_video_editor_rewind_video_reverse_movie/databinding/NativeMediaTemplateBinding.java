// Written by hand as Android's view binding would generate it from layout/native_media_template.xml
// (there is no Gradle here to generate it); only the members the app uses.
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.R;

/**
 * Holds the NativeAdView at the root of native_media_template and the five child views that an ad
 * fills in. Each child is looked up once, when the binding is made.
 */
public final class NativeMediaTemplateBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  private NativeMediaTemplateBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
  }

  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeMediaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes from the XML are not applied until
    // a caller adds getRoot() to a container.
    View root = inflater.inflate(R.layout.native_media_template, null, false);
    return bind(root);
  }

  @NonNull
  private static NativeMediaTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view being looked up. On a break out of this labelled block it names the first
    // missing view, because the lookups run in a fixed order and stop at the first null.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NativeAdView; any other root type throws
      // ClassCastException here.
      return new NativeMediaTemplateBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia);
    }
    // getResourceName gives the full "package:id/entry" form, so the message names the missing
    // view, for example ending in id/ad_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
