package com.valbenia.ui.form;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * A class representing a group defined in panes where the data tree is displayed.
 *
 */
@EBXPublicAPI
public interface UIFormGroup
{
  /**
   * Returns the label of this group.
   *
   * @return
   * <ul>
   *                                            <li> The label defined for this group.</li>
   *                                            <li> <tt>null</tt> when no label is defined for this group.</li>
   *                                            </ul>
   */
  public UIFormLabelSpec getLabel();

  /**
   * Defines the label of this group.
   *
   * @param aLabel The label of this group.
   */
  public void setLabel(UIFormLabelSpec aLabel);

  /**
   * Sets the group display mode.
   *
   * @param displayMode The value indicating its display mode.
   */
  public void setDisplayMode(DisplayMode displayMode);

  /**
   * Returns the group display mode.
   *
   * @return The value indicating its display mode.
   */
  public DisplayMode getDisplayMode();

  /**
   * Gives a developer-defined unique identifier for this {@linkplain UIFormGroup form group}.
   * Setting a static ID to {@linkplain UIFormGroup form groups} allows to keep the expanded/collapsed state during the navigation in the session. 
   * 
   * 
   * <b>ATTENTION:<br/>
   * Two {@linkplain UIFormGroup form groups} of the same form must never have the same value, else EBX could not work properly!</b> 
   * 
   * @param anId a string value of the given unique identifier.
   */
  public void setId(String anId);

  /**
   * 
   * @return the identifier of the {@linkplain UIFormGroup form group} set by a developer, or null by default. 
   */
  public String getId();
  
  /**
   * The mode used to display a group, <i>i.e.</i> collapsed or expanded.
   *
   */
  @EBXPublicAPI
  final public static class DisplayMode
  {
    /**
     * Indicates that the group is expanded.
     */
    public static final DisplayMode EXPANDED = new DisplayMode("Expanded");

    /**
     * Indicates that the group is collapsed.
     */
    public static final DisplayMode COLLAPSED = new DisplayMode("Collapsed");

    /**
     * Used only by toString; equality is by reference.
     */
    private final String name;

    /**
     * The private constructor keeps EXPANDED and COLLAPSED as the only instances, so comparing
     * with equals or == gives the same result.
     */
    private DisplayMode(String name)
    {
      this.name = name;
    }

    /**
     * Example output includes the key name with the value Expanded or Collapsed.
     */
    @Override
    public String toString()
    {
      return new OToString(this).appendKeyValue("name", name).finish();
    }

  }

}
