package app.listener;

/**
 * Told when a login call starts and what the API answered.
 */
public interface LoginCallback {
    void onStart();

    /**
     * The values are the answer's strings. A failed call gives success "0", error "0" and empty
     * strings for the rest.
     */
    void onResult(String success, String error, String msg, String username, String email);
}
