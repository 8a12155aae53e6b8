/*
 * Static methods that let code outside this package reach members of UIButtonSpec, its subclasses
 * and the button enums which those types do not make public. The class holds no state. Most
 * methods forward to a single call on their argument. The exception builds a "now" icon button
 * from several setters. Callers pass the target object as an argument, usually the last one.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * This is a private class which allows access to base classes for
 * some classes of this package which requires to be public.
 * See {@link UIButtonSpec} and subclasses for usage.
 */
@EBXInternalAPI
public final class UIButtonSpecBridge
{
    /**
     * Rendering is double-dispatched: each UIButtonSpec subclass overrides doResponseForVC to call
     * its own doResponse method on the VC. For example, a UIButtonSpecDisabled ends up in
     * doResponseDisabled and a UIButtonSpecLink in doResponseLink.
     */
    public static void doResponseForVC(final UIButtonSpec aUIButtonSpec,
                                       final UIButtonRichComponentAbstractVC buttonRichComponentAbstractVC,
                                       final UIBuilder builder,
                                       final UIRichComponentAppender richComponentAppender)
    {
        aUIButtonSpec.doResponseForVC(buttonRichComponentAbstractVC, builder, richComponentAppender);
    }

    public static String getCssClass(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getCssClass();
    }
    
    public static Collection<UIButtonIcon> getButtonIcons()
    {
        return UIButtonIcon.getButtonIcons();
    }

    public static String getCssClass(UIButtonIcon buttonIcon)
    {
        return buttonIcon.getCSSClass();
    }

    public static UIButtonReliefType getReliefType(UIButtonRelief buttonRelief)
    {
        return buttonRelief.getButtonReliefType();
    }

    /**
     * Turns the spec into an icon-only button whose icon text is today's day of the month. It then
     * sets the "ebx_Now" CSS class.
     */
    public static void turnIntoButtonIconNowWithDayNumber(final UIButtonSpec buttonSpec)
    {
        buttonSpec.setButtonLayout(UIButtonLayout.ICON_ONLY);
        // A new GregorianCalendar reads the current time in the default time zone.
        // Integer.toString adds no padding, so the 5th of the month gives "5" and the 23rd gives
        // "23".
        setTextInIcon(buttonSpec, Integer.toString(new GregorianCalendar().get(Calendar.DAY_OF_MONTH)));
        buttonSpec.setCssClass("ebx_Now");
    }

    public static String getTextInIcon(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getTextInIcon();
    }

    public static void setTextInIcon(UIButtonSpec buttonSpec, String textInIcon)
    {
        buttonSpec.setTextInIcon(textInIcon);
    }

    public static boolean isPureIconLayout(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getButtonLayout().isPureIconLayout();
    }

    public static boolean isIconOnLeft(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getButtonLayout().isIconOnLeft();
    }

    public static boolean isIconOnRight(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getButtonLayout().isIconOnRight();
    }

    public static void setLabelEscapingDisabled(final UIButtonSpec buttonSpec)
    {
        buttonSpec.setLabelEscapingDisabled();
    }

    public static boolean isLabelEscapingDisabled(final UIButtonSpec buttonSpec)
    {
        return buttonSpec.isLabelEscapingDisabled();
    }

    // UIButtonSpecSubmit //

    public static UIButtonSpecSubmit newUIButtonSpecSubmit(UserMessage label,
                                                           EventName eventName)
    {
        // The UserMessage/EventName constructor of UIButtonSpecSubmit is protected, so this
        // factory is how other packages create one. It uses "requestID" as the parameter name, and
        // getValue then returns the event name's string.
        return new UIButtonSpecSubmit(label, eventName);
    }

    // UIButtonSpecJSAction //

    public static void setRenderHTMLOnly(final UIButtonSpecJSAction buttonSpecJSAction)
    {
        // The flag can only be switched on: UIButtonSpecJSAction offers no way to clear it once
        // set.
        buttonSpecJSAction.setRenderHTMLOnly();
    }

    public static boolean isRenderHTMLOnly(final UIButtonSpecJSAction buttonSpecJSAction)
    {
        return buttonSpecJSAction.isRenderHTMLOnly();
    }
    
    // Enums serialisation //

    public static final UIButtonLayout ICON_SMALL_ONLY = UIButtonLayout.ICON_SMALL_ONLY;

    /**
     * Paired with parseUIButtonLayout, this turns a layout into its string key and back for
     * storage.
     */
    public static String format(final UIButtonLayout uiButtonLayout)
    {
        return uiButtonLayout.format();
    }

    public static String format(final UIButtonRelief uiButtonRelief)
    {
        return uiButtonRelief.format();
    }

    public static UIButtonLayout parseUIButtonLayout(final String key)
    {
        return UIButtonLayout.parse(key);
    }
    
    /**
     * Re-exports this relief value so callers outside the package can compare against it or use it
     * as a default.
     */
    public static final UIButtonRelief FLAT_NO_BORDER = UIButtonRelief.FLAT_NO_BORDER;

    public static UIButtonRelief parseUIButtonRelief(final String key)
    {
        return UIButtonRelief.parse(key);
    }

    /**
     * The spec comes last here, unlike the delegate call, where name and value are the only
     * arguments.
     */
    public static void addAttribute(String attributeName, String attributeValue, UIButtonSpec buttonSpec)
    {
        buttonSpec.addAttribute(attributeName, attributeValue);
    }

    public static Map<String, ? extends String> getAttributes(UIButtonSpec buttonSpec)
    {
        return buttonSpec.getAttributes();
    }

    // Functions to set ARIA attributes
    public static void setAriaControls(String ariaControls, UIButtonSpec button)
    {
        button.setAriaControls(ariaControls);
    }

    public static String getAriaControls(UIButtonSpec button)
    {
        return button.getAriaControls();
    }

    /**
     * Stores the aria-haspopup value for the button; the rendering side reads it back through
     * getAriaHasPopup.
     */
    public static void setAriaHasPopup(UIAttributeAriaHasPopupType ariaHasPopup, UIButtonSpec button)
    {
        button.setAriaHasPopup(ariaHasPopup);
    }

    public static UIAttributeAriaHasPopupType getAriaHasPopup(UIButtonSpec button)
    {
        return button.getAriaHasPopup();
    }

    public static void setAriaLabel(UserMessage ariaLabel, UIButtonSpec button)
    {
        button.setAriaLabel(ariaLabel);
    }

    public static UserMessage getAriaLabel(UIButtonSpec button)
    {
        return button.getAriaLabel();
    }

    public static void setAriaDisabled(boolean disabled, UIButtonSpec button)
    {
        button.setAriaDisabled(disabled);
    }

    public static boolean isAriaDisabled(UIButtonSpec button)
    {
        return button.isAriaDisabled();
    }
}
