// Stands in for EpMedia's EpEditor: cuts and muxes MP4 tracks without
// re-encoding through mp4parser (MovieCreator, ClippedTrack, AACTrackImpl, DefaultMp4Builder).
// Every kept track is wrapped in a ClippedTrack, which also drops a source edit list that mp4parser
// would otherwise write with the wrong timescale.
package VideoHandle;

import org.mp4parser.Container;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String path;

        public OutputOption(String outputPath) {
            path = outputPath;
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    /** Writes the clipped part of the video with all its tracks, from the sync sample at or before its start. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        run(listener, () -> {
            Movie in = MovieCreator.build(video.path);
            double start = video.start;
            for (Track t : in.getTracks()) {
                if (t.getSyncSamples() != null) start = Math.min(start, syncTimeAtOrBefore(t, video.start));
            }
            Movie out = new Movie();
            for (Track t : in.getTracks()) out.addTrack(new ClippedTrack(t, index(t, start), index(t, video.end)));
            write(out, output.path);
        });
    }

    /**
     * Writes the video's picture, its own sound if videoVolume > 0, and the sound of the audio file
     * (AAC in MP4/M4A, or raw ADTS AAC) cut to the video's length if audioVolume > 0.
     */
    public static void music(String videoPath, String audioPath, String outputPath,
                             float videoVolume, float audioVolume, OnEditorListener listener) {
        run(listener, () -> {
            Movie out = new Movie();
            double length = 0;
            for (Track t : MovieCreator.build(videoPath).getTracks()) {
                if (t.getHandler().equals("vide")) {
                    double[] times = times(t);
                    length = Math.max(length, times[times.length - 1]);
                    out.addTrack(new ClippedTrack(t, 0, times.length - 1));
                } else if (t.getHandler().equals("soun") && videoVolume > 0) {
                    out.addTrack(new ClippedTrack(t, 0, t.getSamples().size()));
                }
            }
            if (audioVolume > 0) {
                for (Track a : aacTracks(audioPath)) out.addTrack(new ClippedTrack(a, 0, index(a, length)));
            }
            write(out, outputPath);
        });
    }

    /** Runs the job on a new thread and ends it with exactly one of onSuccess() / onFailure(). */
    private static void run(OnEditorListener listener, Job job) {
        new Thread(() -> {
            boolean ok;
            try {
                listener.onProgress(0f);
                job.run();
                ok = true;
            } catch (Throwable e) {
                ok = false;
            }
            if (ok) {
                listener.onProgress(1f);
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }).start();
    }

    private static void write(Movie movie, String path) throws IOException {
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(path)) {
            container.writeContainer(out.getChannel());
        }
        for (Track t : movie.getTracks()) t.close();
    }

    /** The AAC sound tracks of an MP4/M4A file, or the track of a raw ADTS AAC file. */
    private static List<Track> aacTracks(String path) throws IOException {
        byte[] head = new byte[2];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(head);
        }
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xF6) == 0xF0) { // ADTS sync word, layer 0
            return Collections.<Track>singletonList(new AACTrackImpl(new FileDataSourceImpl(path)));
        }
        List<Track> tracks = new ArrayList<>();
        for (Track t : MovieCreator.build(path).getTracks()) {
            if (t.getSampleEntries().get(0).getType().equals("mp4a")) tracks.add(t);
        }
        if (tracks.isEmpty()) throw new IOException("No AAC sound in " + path);
        return tracks;
    }

    /** Start times of the track's samples in seconds, with the track's end as the last entry. */
    private static double[] times(Track t) {
        long[] durations = t.getSampleDurations();
        double timescale = t.getTrackMetaData().getTimescale();
        double[] times = new double[durations.length + 1];
        long sum = 0;
        for (int i = 0; i < durations.length; i++) {
            sum += durations[i];
            times[i + 1] = sum / timescale;
        }
        return times;
    }

    /** The number of samples that start before sec: the index of the first sample to keep from sec on. */
    private static long index(Track t, double sec) {
        double[] times = times(t);
        int i = 0;
        while (i < times.length - 1 && times[i] < sec - 1e-6) i++;
        return i;
    }

    /** The start time of the last sync sample (numbered from 1) at or before sec. */
    private static double syncTimeAtOrBefore(Track t, double sec) {
        double[] times = times(t);
        double best = 0;
        for (long n : t.getSyncSamples()) {
            if (times[(int) n - 1] <= sec + 1e-6) best = Math.max(best, times[(int) n - 1]);
        }
        return best;
    }
}
