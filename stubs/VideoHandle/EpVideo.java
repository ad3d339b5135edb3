// Stands in for EpMedia's EpVideo: the input video and the part of it to keep, which EpEditor.exec
// cuts out with mp4parser.
package VideoHandle;

public class EpVideo {
    final String path;
    float start;
    float end = Float.MAX_VALUE;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps the part from startSec to endSec, in seconds. */
    public void clip(float startSec, float endSec) {
        start = startSec;
        end = endSec;
    }
}
