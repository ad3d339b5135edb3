// Stands in for VideoProcessor: decodes the H.264
// frames in pure Java with JCodec's FrameGrab, one keyframe group at a time from the end so only
// one group is held in memory, and encodes them in reverse order with JCodec's SequenceEncoder.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoProcessor {

    public static class MediaSource {
        final String path;

        public MediaSource(String path) {
            this.path = path;
        }
    }

    /**
     * Writes the frames of the source in reverse order, at its frame rate, as an H.264 MP4 with no
     * sound. Runs on the caller's thread; throws when the source can't be read.
     */
    public static void reverseVideo(Context context, MediaSource source, String outputPath, boolean unused,
                                    VideoProgressListener listener) throws Exception {
        // The boolean is ignored and no sound is written, unlike the library, which reverses the
        // audio when it is set.
        try (FileChannelWrapper in = NIOUtils.readableChannel(new File(source.path))) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            Packet first = grab.getVideoTrack().nextFrame(); // its duration is one frame in its timescale
            Rational fps = Rational.R(first.getTimescale(), (int) first.getDuration());
            int total = meta.getTotalFrames();
            int[] keyframes = meta.getSeekFrames();
            try (FileChannelWrapper out = NIOUtils.writableChannel(new File(outputPath))) {
                SequenceEncoder encoder = SequenceEncoder.createWithFps(out, fps);
                // Full-range, as SequenceEncoder turns RGB back into YUV420J: levels stay.
                Transform toRgb = ColorUtil.getTransform(ColorSpace.YUV420J, ColorSpace.RGB);
                int end = total;
                int done = 0;
                listener.onProgress(0f);
                for (int k = keyframes.length - 1; k >= 0; k--) {
                    grab.seekToFramePrecise(keyframes[k]);
                    List<PictureWithMetadata> group = new ArrayList<>(); // frames keyframes[k]..end-1
                    for (int i = keyframes[k]; i < end; i++) {
                        PictureWithMetadata f = grab.getNativeFrameWithMetadata(); // its picture is reused
                        group.add(PictureWithMetadata.createPictureWithMetadata(f.getPicture().cloneCropped(), f.getTimestamp(), 0));
                    }
                    // They come in decoding order; B-frames are shown in timestamp order, so latest first.
                    Collections.sort(group, (a, b) -> Double.compare(b.getTimestamp(), a.getTimestamp()));
                    for (PictureWithMetadata f : group) {
                        Picture yuv = f.getPicture();
                        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
                        toRgb.transform(yuv, rgb);
                        encoder.encodeNativeFrame(rgb); // takes RGB only
                        listener.onProgress(++done / (float) total);
                    }
                    end = keyframes[k];
                }
                encoder.finish();
            }
        }
    }
}
