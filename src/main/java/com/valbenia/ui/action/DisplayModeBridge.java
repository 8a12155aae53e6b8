package com.valbenia.ui.action;

import com.valbenia.build.EBXInternalAPI;

import java.util.function.Function;

/**
 * This class contains only internal access to {@link DisplayMode}. This avoids these internal APIs to be accessible to usual developers.  
 */
@EBXInternalAPI
public final class DisplayModeBridge
{

  private DisplayModeBridge()
  {
    // prevent subclass from other packages
  }

  /**
   * Applies the function matching the concrete type of the given display mode.
   */
  public static <R> R match(DisplayMode displayMode,
                            Function<DisplayMode.Workspace,R> caseWorkspace,
                            Function<DisplayMode.ModalMedium,R> caseModalMedium,
                            Function<DisplayMode.ModalCustom,R> caseModalCustom)
  {
    // Throws NullPointerException when displayMode is null. Exactly one of the three functions
    // runs, and its result is returned unchanged.
    return displayMode.match(caseWorkspace, caseModalMedium, caseModalCustom);
  }

}
