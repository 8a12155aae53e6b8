package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;

/**
 * Defines how the action of a user service is displayed in the default 'Action' menu
 * and in the custom toolbar.
 * <p>
 * Such a {@link ActionDisplaySpec} object cannot be instantiated by the users.
 * </p>
 * <ul>
 * <li>{@link #DISPLAYED} lets the user service be displayed in the action menu and in
 * the toolbar.</li>
 * <li>{@link #HIDDEN} lets the user service be hidden in the action menu and in the toolbar.</li>
 * <li>{@link #HIDDEN_IN_DEFAULT_MENU} lets the user service be hidden in the action menu, but still
 * displayed in the toolbar.</li>
 * <li>{@link #displayInDefaultMenuAtPosition(int)} lets the user service be displayed at the
 * specified position in the action menu.</li>
 * </ul>
 *
 * @see com.valbenia.userservice.declaration.ActivationContext#setDisplayForAllLocations(ActionDisplaySpec)
 */
@EBXPublicAPI
public final class ActionDisplaySpec
{
  /**
   * Lets the user service action be displayed in the action menu and in
   * the toolbar.
   */
  public static final ActionDisplaySpec DISPLAYED = new ActionDisplaySpec(true, true);

  /**
   * Lets the user service action be hidden in the action menu and in the toolbar.
   */
  public static final ActionDisplaySpec HIDDEN = new ActionDisplaySpec(false, false);

  /**
   * Lets the user service action be hidden in the action menu (but still displayed in the toolbar).
   */
  public static final ActionDisplaySpec HIDDEN_IN_DEFAULT_MENU = new ActionDisplaySpec(true, false);

  /**
   * Lets the user service action be displayed at the specified position in the action menu.
   * 
   * @param aPosition Position of the user service action in the action menu.
   *
   * @return A new ActionDisplaySpec object that lets the user service action be displayed at the specified position
   * in the action menu.
   */
  public static ActionDisplaySpec displayInDefaultMenuAtPosition(int aPosition)
  {
    // Passes true for the toolbar, so a positioned action also shows in the custom toolbar. The
    // position is stored unchecked, so -1 reads back as no position.
    return new ActionDisplaySpec(true, aPosition);
  }

  /**
   *
   * @return <code>true</code> if the user service should be available in the default menu,
   * <code>false</code> otherwise.
   */
  protected boolean isAvailableInDefaultMenu()
  { return isAvailableInDefaultMenu; }

  /**
   *
   * @return <code>true</code> if the user service should be available in the custom toolbar, <code>false</code> otherwise.
   */
  protected boolean isAvailableInCustomToolbar()
  { return isAvailableInCustomToolbar; }

  /**
   *
   * @return <code>-1</code> if no position in the default menu has been specified, the position
   * of the user service in the default menu otherwise.
   */
  protected int getPositionInDefaultMenu()
  { return positionInDefaultMenu; }

  /**
   * All fields are final, so the shared constants can be handed to any caller without copying.
   */
  private final boolean isAvailableInDefaultMenu;
  private final boolean isAvailableInCustomToolbar;
  private final int positionInDefaultMenu;

  /**
   * Argument order is toolbar first, then default menu: HIDDEN_IN_DEFAULT_MENU (true, false) keeps
   * the toolbar and drops the menu.
   */
  private ActionDisplaySpec(boolean isAvailableInCustomToolbar,
                            boolean isAvailableInDefaultMenu)
  {
    this.isAvailableInDefaultMenu = isAvailableInDefaultMenu;
    this.isAvailableInCustomToolbar = isAvailableInCustomToolbar;
    // -1 marks that no menu position was given, as getPositionInDefaultMenu reports.
    this.positionInDefaultMenu = -1;
  }

  /*
   * Always available in the default menu, at the given position.
   */
  private ActionDisplaySpec(boolean isAvailableInCustomToolbar,
                            int aPositionInDefaultMenu)
  {
    // A position only makes sense in the default menu, so this constructor forces the menu flag
    // on.
    this.isAvailableInDefaultMenu = true;
    this.isAvailableInCustomToolbar = isAvailableInCustomToolbar;
    this.positionInDefaultMenu = aPositionInDefaultMenu;
  }
}
