/*
 * Routes incoming result intents and looks up an installed platform app through two
 * PlatformAuthorizer instances, created with modes 0 and 1. The constructor fills a two-entry map
 * of ShareDispatcher objects keyed 1 and 2. dispatch reads a numeric type from the intent extras
 * and passes the type, the extras and the listener to one of these dispatchers. findResolver walks
 * the chain array in order and returns the first authorizer whose platform reports support for
 * version 3.
 */
package app.intent.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.auth.AuthHandler;
import app.auth.AuthorizationChecker;
import app.authorizer.PlatformAuthorizer;
import app.dispatch.KeyDispatcher;
import app.dispatch.ResultListener;
import app.openapi.OpenApiHelper;
import app.share.bridge.ShareDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's copy of TikTok's open API: finds the installed TikTok app and routes TikTok's answers.
 */
public final class IntentRouter {
   public final Context context;
   public final AuthHandler[] resolvers;
   public final AuthHandler[] chain;
   /**
    * Only keys 1 and 2 are ever stored, and dispatch looks up only these two keys.
    */
   public final Map<Integer, KeyDispatcher> handlers;
   public final OpenApiHelper shareHelper;
   public final OpenApiHelper authHelper;

   public IntentRouter(Context context, OpenApiHelper authHelper, OpenApiHelper shareHelper) {
      this.handlers = new HashMap<>(2);
      this.context = context;
      this.shareHelper = shareHelper;
      this.authHelper = authHelper;
      this.handlers.put(1, new ShareDispatcher(0));
      this.handlers.put(2, new ShareDispatcher(1));
      this.resolvers = new AuthHandler[]{new PlatformAuthorizer(context, 0), new PlatformAuthorizer(context, 1)};
      // The order matters, because findResolver returns the first match, so mode 0 wins whenever
      // both modes qualify.
      this.chain = new AuthHandler[]{new PlatformAuthorizer(context, 0), new PlatformAuthorizer(context, 1)};
   }

   /** The API for a screen; no client key is configured, so requests carry none. */
   public static IntentRouter create(Activity activity) {
      OpenApiHelper helper = new OpenApiHelper(activity, null);
      return new IntentRouter(activity, helper, helper);
   }

   // Returns the first handler of the chain that supports version 3 of its platform.
   public final AuthHandler findResolver() {
      for (AuthHandler handler : this.chain) {
         // Each chain element must also be an AuthorizationChecker, or this cast throws.
         AuthorizationChecker checker = (AuthorizationChecker)handler;
         if (checker.supportsPlatformVersion(3, checker.getPackageName())) {
            return handler;
         }
      }

      // Null means neither mode qualified, and callers must handle that.
      return null;
   }

   public final boolean dispatch(Intent intent, ResultListener listener) {
      if (listener == null) {
         return false;
      } else if (intent == null) {
         // The listener is released on each early exit so it does not wait for a result that will
         // never come.
         listener.release();
         return false;
      } else {
         Bundle extras = intent.getExtras();
         if (extras == null) {
            listener.release();
            return false;
         } else {
            // getInt returns 0 for a missing key, so 0 means no type was found under this key.
            int type = extras.getInt("_bytedance_params_type");
            // Fall back to the aweme key when the bytedance key is absent.
            if (type == 0) {
               type = extras.getInt("_aweme_open_sdk_params_type");
            }

            // Types 1 and 2 go to the dispatcher under key 1, and every other type goes to key 2.
            // This includes 0, when neither key is present.
            if (type != 1 && type != 2) {
               if (type != 3 && type != 4) {
                  return this.handlers.get(2).dispatch(type, extras, listener);
               } else {
                  return this.handlers.get(2).dispatch(type, extras, listener);
               }
            } else {
               return this.handlers.get(1).dispatch(type, extras, listener);
            }
         }
      }
   }
}
