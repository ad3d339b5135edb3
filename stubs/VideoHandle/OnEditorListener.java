// Stands in for EpMedia's OnEditorListener: EpEditor reports to it from its worker thread.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** A 0..1 fraction of the job done. */
    void onProgress(float progress);
}
