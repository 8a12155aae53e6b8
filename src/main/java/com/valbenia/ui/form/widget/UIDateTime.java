package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;

/**
 * Interface of a DateValue widget. You can choose to use a date picker button. Warning: on a time node, the date picker is
 * not displayable regardless of the value set.
 */
@EBXPublicAPI
@SuppressWarnings("rawtypes")
public interface UIDateTime extends UIAtomicWidget
{
  /**
   * If true, a date picker will be shown.<br>
   * Changing this setting has no effect if the node is of type time.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.dateTime.datePickerButtonDisplayable",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages",
      disableTypes = "xs:time")
  public void setDatePickerButtonDisplayable(boolean datePickerButtonDisplayable);

  /**
   * Pairs with setDatePickerButtonDisplayable, whose annotation disables that property for xs:time
   * nodes.
   */
  public boolean isDatePickerButtonDisplayable();

  
  /**
   * This property has no disableTypes, so unlike the date picker button it stays configurable on
   * time nodes.
   */
  @JavaBeanSpecProperty(
		  documentationId = "widget.dateTime.nowButtonDisplayed",
	      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
 
  public void setNowButtonDisplayed(boolean nowButtonDisplayed);
  
  public boolean isNowButtonDisplayed();
}
