/*
 * Decides licensing by asking the package manager which package installed this app and comparing
 * it with one fixed installer name. Any exception counts as unlicensed.
 */
package license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Licence check: the app counts as licensed only when the Play Store installed it. */
public abstract class LicenseChecker {
    private static final String PLAY_STORE = "com.android.vending";

    @SuppressWarnings("deprecation")
    public static boolean isLicensed(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            String pkg = ctx.getPackageName();
            String installer;
            // From API 30 the installer comes from getInstallSourceInfo; older releases use the
            // deprecated getInstallerPackageName, which is why the deprecation warning is
            // suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = pm.getInstallSourceInfo(pkg).getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(pkg);
            }
            // A null installer, as for an app installed outside a store, compares unequal and
            // gives false.
            return PLAY_STORE.equals(installer);
        } catch (Exception e) {
            return false;
        }
    }
}
