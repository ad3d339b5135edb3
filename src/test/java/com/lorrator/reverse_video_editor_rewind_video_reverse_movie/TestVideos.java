package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/** Real MP4s for the tests, made with JCodec, and the media metadata a device would report for them. */
final class TestVideos {

    /**
     * Writes frames at 5 fps (a keyframe every 5 s), frame i showing i as 16 black or white blocks
     * above a dark grey (RGB 40) strip, and registers the duration with the media framework's shadows.
     */
    static File make(File file, int frames) throws Exception {
        try (FileChannelWrapper ch = NIOUtils.writableChannel(file)) {
            SequenceEncoder enc = SequenceEncoder.createWithFps(ch, Rational.R(5, 1));
            for (int i = 0; i < frames; i++) {
                // The 64x80 picture holds a 4x4 grid of 16x16 blocks in the top 64 rows, one bit
                // per block. That allows frame numbers below 65536. The bottom 16 rows are the
                // grey strip.
                Picture p = Picture.create(64, 80, ColorSpace.RGB);
                byte[] d = p.getPlaneData(0);
                for (int j = 0; j < d.length; j++) {
                    // RGB data is packed 3 bytes per pixel, so j / 3 is the pixel. For example,
                    // pixel x=35, y=20 falls in block row 1, column 2, which holds bit 6.
                    int x = j / 3 % 64, y = j / 3 / 64;
                    // JCodec stores samples as value - 128. So 127 is white, -128 is black, and 40
                    // - 128 gives grey 40.
                    d[j] = (byte) (y >= 64 ? 40 - 128 : ((i >> (y / 16 * 4 + x / 16)) & 1) == 1 ? 127 : -128);
                }
                enc.encodeNativeFrame(p);
            }
            enc.finish();
        }
        // 5 fps means 200 ms per frame, so 10 frames register 2000 ms.
        register(file.getPath(), frames * 200L);
        return file;
    }

    static void register(String path, long millis) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // MediaInfo takes the duration in ms and a preparation delay, here none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
    }

    /** The frame numbers of a video made by make(), in display order. */
    static List<Integer> frames(String path) throws Exception {
        TreeMap<Double, Integer> byTime = new TreeMap<>();
        try (FileChannelWrapper ch = NIOUtils.readableChannel(new File(path))) {
            FrameGrab grab = FrameGrab.createFrameGrab(ch);
            PictureWithMetadata f;
            while ((f = grab.getNativeFrameWithMetadata()) != null) {
                byte[] luma = f.getPicture().getPlaneData(0);
                int index = 0;
                for (int b = 0; b < 16; b++) {
                    // Reads the centre of block b, at row b/4*16+8 and column b%4*16+8. A value
                    // above 0 is brighter than mid-grey, so the bit is 1.
                    if (luma[(b / 4 * 16 + 8) * 64 + b % 4 * 16 + 8] > 0) index |= 1 << b;
                }
                // Keyed by timestamp because frames may come out in decoding order. Two frames
                // with equal timestamps would keep only the later one.
                byTime.put(f.getTimestamp(), index);
            }
        }
        return new ArrayList<>(byTime.values());
    }

    /** The luma (0-255) in the middle of the grey strip of each frame of a video made by make(). */
    static List<Integer> greyLuma(String path) throws Exception {
        List<Integer> lumas = new ArrayList<>();
        try (FileChannelWrapper ch = NIOUtils.readableChannel(new File(path))) {
            FrameGrab grab = FrameGrab.createFrameGrab(ch);
            Picture p;
            while ((p = grab.getNativeFrame()) != null) lumas.add(p.getPlaneData(0)[72 * 64 + 32] + 128);
        }
        return lumas;
    }

    /** Seconds of the first track with this handler ("vide", "soun"), or -1 when there is none. */
    static double seconds(String path, String handler) throws Exception {
        for (Track t : MovieCreator.build(path).getTracks()) {
            // Duration is in timescale units, so dividing gives seconds.
            if (t.getHandler().equals(handler)) return t.getDuration() / (double) t.getTrackMetaData().getTimescale();
        }
        return -1;
    }

    /** Runs the main looper until the condition holds, as the app's background jobs report back. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // 600 rounds of 50 ms give up after about 30 s. The sleep lets worker threads finish,
            // and idle() runs what they posted to the main looper.
            if (i == 600) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TestVideos() {
    }
}
