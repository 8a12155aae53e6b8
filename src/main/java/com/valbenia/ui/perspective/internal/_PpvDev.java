package com.valbenia.ui.perspective.internal;

/**
 * Marked deprecated so every use is flagged at compile time.
 */
@Deprecated
public final class _PpvDev
  {
    public static final String EXPLICIT_PERSPECTIVE = "add a boolean for explicit advanced/simple perspective";

    // Development hook: currently returns its argument unchanged.
    public static String toDo(String aString)
      { 
        return aString;
      }
  }
