/*
 * Opens PreviewImageActivity on a temporary folder of two PNGs. It checks that the grid shows both
 * images, that the instruction line names the folder, and that the action bar offers up
 * navigation.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsFolderImagesAndPathWithUpNavigation() throws Exception {
        File folder = tmp.newFolder("shots");
        // Widths 3 and 5 (height 2) let each decoded bitmap be told apart by its width alone,
        // without relying on file names or load order.
        for (int width : new int[]{3, 5}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, width + ".png"))) {
                Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra("filepath", folder.getPath());
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();

        List<ImageView> photos = new ArrayList<>();
        collectPhotos(activity.findViewById(R.id.recycler_view), photos);
        Set<Integer> widths = new HashSet<>();
        for (ImageView photo : photos) widths.add(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(2, photos.size());
        // Compared as sets because this test does not fix the order in which the activity lists
        // the folder's files.
        assertEquals(new HashSet<>(Arrays.asList(3, 5)), widths);
        assertEquals("Images stored at path " + folder.getPath(),
                ((TextView) activity.findViewById(R.id.tvInstruction)).getText().toString());
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull(bar);
        // getSupportActionBar returns the framework action bar here, so the flag is read from its
        // display-options bitmask.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /**
     * Depth-first walk that adds every view with id ivPhoto, even one that is itself a ViewGroup,
     * before descending into its children.
     */
    private static void collectPhotos(View view, List<ImageView> out) {
        if (view.getId() == R.id.ivPhoto) out.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPhotos(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
