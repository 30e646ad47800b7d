package dialog;

/**
 * Told which dialog button was tapped, after its own listener has run.
 */
public interface DialogCallback {

    /**
     * @param selectIndex 0 for the confirm (left) button, 1 for the cancel (right) button
     */
    void onResult(int selectIndex);
}
