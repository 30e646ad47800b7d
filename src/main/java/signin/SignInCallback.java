package signin;

import android.os.Bundle;

/**
 * Results of the Play Games sign-in.
 */
public interface SignInCallback {

    void onError(String msg);

    /** data holds "displayName". */
    void onPlayerLoaded(Bundle data);
}
