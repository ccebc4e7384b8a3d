package app.listener;

/**
 * Told when the home content starts loading and how it ended: success "1", or "0" with a message.
 */
public interface OnLoadListener {
    void onStart();

    /**
     * msg is empty on success, and otherwise holds the exception's text.
     */
    void onResult(String success, String msg);
}
