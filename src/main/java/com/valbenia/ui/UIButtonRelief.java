package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * A button relief defines the background and border characteristics of the button. 
 * The relief is only a button's styling, it does not impact its behavior : a button declared as flat is still a real button.
 * 
 */
@EBXPublicAPI
public final class UIButtonRelief
{

  private final UIButtonReliefType reliefType;

  
  /**
   * This map must stay declared above the constants. The constructor puts into it during static
   * initialisation.
   */
  private static final Map<UIButtonReliefType, UIButtonRelief> BUTTON_RELIEFS_BUILT = new HashMap<UIButtonReliefType, UIButtonRelief>();

  
  private UIButtonRelief(UIButtonReliefType aReliefType)
  {
    reliefType=aReliefType;    
    BUTTON_RELIEFS_BUILT.put(reliefType, this);    
  }
  
      
  public static final UIButtonRelief EMBOSSED = new UIButtonRelief(UIButtonReliefType.EMBOSSED);
  protected static final UIButtonRelief FLAT_NO_BORDER = new UIButtonRelief(UIButtonReliefType.FLAT_NO_BORDER);
  public static final UIButtonRelief FLAT = new UIButtonRelief(UIButtonReliefType.FLAT);

  protected UIButtonReliefType getButtonReliefType()
  {
    return reliefType;
  }
  
  protected final static UIButtonRelief parse(String aRelief)
  {
    // When StringUtils.isEmpty holds, no relief is returned.
    if(StringUtils.isEmpty(aRelief))
    {
      return null;
    }
    // valueOf is case-sensitive, and a name matching no constant makes it throw
    // IllegalArgumentException.
    UIButtonReliefType enumType = UIButtonReliefType.valueOf(aRelief);
     if(enumType == null)
     {
       return null;
     }
    return BUTTON_RELIEFS_BUILT.get(enumType);
   }
  
  protected final String format(){
     // This is the enum constant name, so parse(format()) returns the same shared instance.
     return reliefType.name();
   }
  
  /**
   * @return a string containing the relief type name.
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(reliefType.name()).finish();
  }
}
