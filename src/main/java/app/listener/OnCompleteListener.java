package app.listener;

/**
 * Told when a background job is done.
 */
public interface OnCompleteListener {
    /**
     * Called on the main thread, after SyncManager.sections has been replaced.
     */
    void onComplete();
}
