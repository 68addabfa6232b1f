package app.intent.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.auth2.AuthHandler;
import app.auth2.AuthorizationChecker;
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
   public final Object root;
   public final Object resolvers;
   public final Object chain;
   public final Object handlers;
   public final Object frame;
   public final Object label;

   public IntentRouter(Context context, OpenApiHelper helper, OpenApiHelper pagerWidget) {
      // Holds exactly two dispatchers, under keys 1 and 2.
      HashMap<Object, Object> handlerMap = new HashMap<Object, Object>(2);
      this.handlers = handlerMap;
      this.root = context;
      this.frame = pagerWidget;
      this.label = helper;
      ((Map)this.handlers).put(1, new ShareDispatcher(0));
      ((Map)this.handlers).put(2, new ShareDispatcher(1));
      // resolvers and chain each get their own authorizers for platforms 0 and 1; findResolver
      // reads only chain.
      AuthHandler[] resolverArray = new AuthHandler[]{new PlatformAuthorizer(context, 0), new PlatformAuthorizer(context, 1)};
      this.resolvers = resolverArray;
      AuthHandler[] chainArray = new AuthHandler[]{new PlatformAuthorizer(context, 0), new PlatformAuthorizer(context, 1)};
      this.chain = chainArray;
   }

   /** The API for a screen; no client key is configured, so requests carry none. */
   public static IntentRouter create(Activity activity) {
      OpenApiHelper helper = new OpenApiHelper(activity, null);
      return new IntentRouter(activity, helper, helper);
   }

   // Returns the first handler of the chain that supports version 3 of its platform.
   public final AuthHandler findResolver() {
      // Scans in array order, so platform 0 wins when both qualify. Returns null when neither
      // supports version 3.
      for (AuthHandler handler : (AuthHandler[])this.chain) {
         AuthorizationChecker checker = (AuthorizationChecker)handler;
         if (checker.supportsPlatformVersion(3, ((PlatformAuthorizer)checker).getPackageName())) {
            return handler;
         }
      }

      return null;
   }

   /**
    * A null listener gives false with no callback. A missing intent or missing extras releases the
    * listener before returning false.
    */
   public final boolean dispatch(Intent intent, ResultListener listener) {
      if (listener == null) {
         return false;
      } else if (intent == null) {
         listener.release();
         return false;
      } else {
         Bundle extras = intent.getExtras();
         if (extras == null) {
            listener.release();
            return false;
         } else {
            // getInt yields 0 when the key is absent, which is what triggers the fallback below.
            int paramsType = extras.getInt("_bytedance_params_type");
            int type = paramsType;
            // Fall back to the aweme key when the bytedance key is absent.
            if (paramsType == 0) {
               type = extras.getInt("_aweme_open_sdk_params_type");
            }

            boolean handled;
            Object handlerMap = this.handlers;
            // Types 1 and 2 go to dispatcher 1. Every other type, including 0 when neither key is
            // set, goes to dispatcher 2.
            if (type != 1 && type != 2) {
               if (type != 3 && type != 4) {
                  handled = ((KeyDispatcher)((Map)handlerMap).get(2)).dispatch(type, extras, listener);
                  return handled;
               } else {
                  handled = ((KeyDispatcher)((Map)handlerMap).get(2)).dispatch(type, extras, listener);
                  return handled;
               }
            } else {
               handled = ((KeyDispatcher)((Map)handlerMap).get(1)).dispatch(type, extras, listener);
               return handled;
            }
         }
      }
   }
}
