/*
 * Holds an immutable pattern string, created only within this package and read through getPattern.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class TimeFormattingPolicy {
   private final String pattern;

   TimeFormattingPolicy(String pattern) {
      this.pattern = pattern;
   }

   public String getPattern() {
      return this.pattern;
   }
}
