package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherIntentOpensHomeWithItsButtonsAndNativeAd() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertTrue(home.getApplication() instanceof MyApplication);
        assertTrue(home.findViewById(R.id.btn_gallery).isShown());
        assertTrue(home.findViewById(R.id.btn_camera).isShown());
        assertTrue(home.findViewById(R.id.btn_library).isShown());
        FrameLayout nativeFrame = home.findViewById(R.id.framelayoutNative);
        assertEquals(1, nativeFrame.getChildCount());
        assertTrue(nativeFrame.getChildAt(0) instanceof NativeAdView);
    }
}
