/*
 * Checks DeviceIdGenerator's id forms by calling its private computeCheckDigit through reflection
 * and by clearing its cached id between steps, so that each getMyId call reads preferences again.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import hash.HashUtil;
import license.LicenseChecker;
import prefs.PrefsHelper;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /**
     * The check digit rule; the unlicensed form (fingerprint + "0xe" + check digit), stored and
     * then reused; the legacy form (fingerprint + "0xff") when the generator is disabled.
     */
    @Test
    public void idFormsAndCheckDigit() throws Exception {
        // Taken together, both cases give the digit as 15 minus the weighted sum mod 16, written
        // in hex.
        assertEquals("f", checkDigit("ab"));   // 97*2 + 98*7 = 880, 880 % 16 = 0
        assertEquals("4", checkDigit("abcd")); // the weights wrap: 880 + 99*1 + 100*2 = 1179, 15 - 11

        Context ctx = RuntimeEnvironment.getApplication();
        assertFalse(LicenseChecker.isLicensed(ctx));
        String id = DeviceIdGenerator.getMyId(ctx);
        // The expected fingerprint is the hash of this fixed string as the test sees it under
        // Robolectric.
        String fingerprint = HashUtil.hash("com.torveren.idiom_robolectric_robolectric_com.torveren.idiom");
        assertEquals(fingerprint + "0xe" + checkDigit(fingerprint), id);
        // getMyId is expected to have saved the id it made under SPKEY_MYID.
        assertEquals(id, PrefsHelper.getString(ctx, "SPKEY_MYID", ""));

        // Without the cache, a non-empty stored id is returned as it stands.
        AppDriver.clear(DeviceIdGenerator.class, "cachedMyId");
        PrefsHelper.putString(ctx, "SPKEY_MYID", "stored", true);
        assertEquals("stored", DeviceIdGenerator.getMyId(ctx));

        AppDriver.clear(DeviceIdGenerator.class, "cachedMyId");
        // An empty stored id with the generator disabled gives the legacy form: fingerprint then
        // 0xff, with no check digit.
        PrefsHelper.putString(ctx, "SPKEY_MYID", "", true);
        DeviceIdGenerator.setEnabled(false);
        assertEquals(fingerprint + "0xff", DeviceIdGenerator.getMyId(ctx));
    }

    /**
     * Invokes the private static method with a null receiver, which setAccessible makes possible.
     */
    private static String checkDigit(String s) throws Exception {
        Method m = DeviceIdGenerator.class.getDeclaredMethod("computeCheckDigit", String.class);
        m.setAccessible(true);
        return (String) m.invoke(null, s);
    }
}
