package google.billing;

/**
 * Receives the advertising id on the main thread.
 */
public interface GoogleGaid {
    /** gaid is "" when there is none. */
    void onGaidFinish(String gaid);
}
