/*
 * Base for perspective sub-menu items that carry an icon. The icon is built by PpvIcon.getInstance
 * from two adapter values, the icon type and the icon reference, which are read fresh on each
 * call.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveItemWithIcon;

@EBXInternalAPI
public abstract class PpvSubMenuItem extends PpvMenuItem implements PerspectiveItemWithIcon
{
  /** @see PpvMenuItem */
  protected PpvSubMenuItem(Adaptation anAdaptation, Perspective container)
  {
    super(anAdaptation, container);
  }

  @Override
  public final PpvIcon getIcon()
  {
    return PpvIcon.getInstance(this.mdpAdapter().getString(PpvPathMenuItem._Icon_Type), this.mdpAdapter().getString(PpvPathMenuItem._Icon_Reference));
  }
}
