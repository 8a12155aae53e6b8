/*
 * Gives other packages access to the package-private aria label of a switch button's alternate
 * state. Label 1 is the base UIButtonSpec aria label. Label 2 is the alternate one, which the
 * constructor sets to the alternate text.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class UIButtonSpecJSActionSwitchBridge
{
    public static void setAriaLabel1(UserMessage ariaLabel, UIButtonSpecJSActionSwitch button)
    {
        button.setAriaLabel(ariaLabel);
    }

    public static void setAriaLabel2(UserMessage ariaLabel2, UIButtonSpecJSActionSwitch button)
    {
        button.setAriaLabel2(ariaLabel2);
    }

    public static UserMessage getAriaLabel1(UIButtonSpecJSActionSwitch button)
    {
        return button.getAriaLabel();
    }

    public static UserMessage getAriaLabel2(UIButtonSpecJSActionSwitch button)
    {
        return button.getAriaLabel2();
    }

}
