/*
 * Robolectric test of how DeviceIdStore creates and keeps a device id in shared preferences. The
 * test runs with the plain Application class, so the app's own startup code is not involved.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import support.AppTestRunner;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceIdStoreTest {
    @Test
    public void deviceIdIsGeneratedOnceAndKeptAcrossStores() {
        Context context = ApplicationProvider.getApplicationContext();
        String id = new DeviceIdStore(context).getUuid();
        // 36 characters is the length of a UUID in its hyphenated text form, and the id must be
        // upper case.
        assertEquals(36, id.length());
        assertEquals(id.toUpperCase(), id);
        // a later start reads the stored id instead of making a new one
        assertEquals(id, new DeviceIdStore(context).getUuid());
        // Clearing the "UUID" preferences removes the stored id, so the next store must generate a
        // different one.
        context.getSharedPreferences("UUID", 0).edit().clear().commit();
        assertNotEquals(id, new DeviceIdStore(context).getUuid());
        // The newly generated id is saved again under "UUID_KEY".
        assertTrue(context.getSharedPreferences("UUID", 0).contains("UUID_KEY"));
    }
}
