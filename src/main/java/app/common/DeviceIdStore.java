/*
 * Generates a random device id once and keeps it in a private preferences file named "UUID", so
 * the id stays the same across launches until app data is cleared. The in-memory copy is read
 * first, then the stored value; only when both are missing is a new id created, saved and cached.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdStore {
   public static DeviceIdStore instance;
   public final SharedPreferences.Editor editor;
   public final SharedPreferences prefs;
   /**
    * Null until the first getUuid call sets it.
    */
   private String uuid;

   public DeviceIdStore(Context context) {
      this.prefs = context.getSharedPreferences("UUID", Context.MODE_PRIVATE);
      this.editor = this.prefs.edit();
   }

   // Returns the cached id, else the stored one, else a newly generated and stored one.
   public final String getUuid() {
      String cached = this.uuid;
      if (cached != null) {
         return cached;
      } else {
         String stored = this.prefs.getString("UUID_KEY", null);
         // Caching a null here is harmless, because the branch below replaces it before returning.
         this.uuid = stored;
         if (stored != null) {
            return stored;
         } else {
            // randomUUID gives 36 characters with hyphens, and upper-casing turns its hex letters
            // a to f into A to F.
            String generated = UUID.randomUUID().toString().toUpperCase();
            this.uuid = generated;
            editor.putString("UUID_KEY", generated);
            // apply writes in the background, but the cached field already holds the id, so later
            // calls on this instance never see an unsaved value.
            editor.apply();
            return this.uuid;
         }
      }
   }
}
