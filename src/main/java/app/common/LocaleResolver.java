/*
 * Picks the app's chosen locale, or the system language when none is set, and maps it to one of
 * six locale codes, with en_US for anything unrecognised.
 */
package app.common;

import androidx.appcompat.app.AppCompatDelegate;

import util.StringUtils;

import java.util.Locale;

public class LocaleResolver {
   public static String getLocaleCode() {
      String language = AppCompatDelegate.getApplicationLocales().toLanguageTags();
      String systemLanguage = Locale.getDefault().getLanguage();
      if (StringUtils.isBlank(language)) {
         language = systemLanguage;
      }

      // Only bare language tags match, so a tag such as "es-ES", or a list of several tags, falls
      // through to en_US; "in" is the older code that Java can report for Indonesian.
      switch(language) {
      case "es":
         return "es_ES";
      case "id":
      case "in":
         return "id_ID";
      case "th":
         return "th_TH";
      case "vi":
         return "vi";
      case "zh":
         return "zh_CN";
      default:
         return "en_US";
      }
   }
}
