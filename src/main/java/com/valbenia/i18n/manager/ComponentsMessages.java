package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message keys and message references of the components resource bundle.
 *
 * @see UserMessageRef
 */
@EBXInternalAPI
public final class ComponentsMessages
{
  /**
   * The BASE_NAME
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.componentsMessages";

  /**
   * The CLASS_LOADER.
   */
  public static final ClassLoader CLASS_LOADER = ComponentsMessages.class.getClassLoader();

  /**
   * "Breadcrumb.Separator" at UserMessage Level
   */
  public static final String PBreadcrumb_Separator = "breadcrumb.separator";
  
  /**
   * "Breadcrumb.Separator"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Breadcrumb_Separator(){
    // Each no-argument getter passes an empty array rather than null, so the reference always has
    // an argument array, here of length zero. A fresh array and a fresh UserMessageRefXML are
    // built on every call, so callers never share an instance.
    Object[] ps = new Object[]{};
    // The key, BASE_NAME and CLASS_LOADER together pick the text. The bundle is reached through
    // the loader of this class, so the resource named by BASE_NAME has to be visible from it.
    // Every getter in the class passes Severity.INFO.
    return new UserMessageRefXML(Severity.INFO, PBreadcrumb_Separator, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Cancel.Label" at UserMessage Level
   */
  public static final String PCalendar_Cancel_Label = "calendar.cancel.label";
  
  /**
   * "Calendar.Cancel.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Cancel_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Cancel_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Close.Label" at UserMessage Level
   */
  public static final String PCalendar_Close_Label = "calendar.close.label";
  
  /**
   * "Calendar.Close.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Close_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Close_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Month.Label" at UserMessage Level
   */
  public static final String PCalendar_Month_Label = "calendar.month.label";
  
  /**
   * "Calendar.Month.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Month_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Month_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.April" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_April = "calendar.months.long.april";
  
  /**
   * "Calendar.Months.Long.April"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_April(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_April, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.August" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_August = "calendar.months.long.august";
  
  /**
   * "Calendar.Months.Long.August"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_August(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_August, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.December" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_December = "calendar.months.long.december";
  
  /**
   * "Calendar.Months.Long.December"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_December(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_December, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.February" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_February = "calendar.months.long.february";
  
  /**
   * "Calendar.Months.Long.February"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_February(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_February, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.January" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_January = "calendar.months.long.january";
  
  /**
   * "Calendar.Months.Long.January"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_January(){
    // Months have long-form keys only, twelve getters in all, while weekdays have both long and
    // short forms, seven each. The getters are in alphabetical key order, so January sits between
    // February and July.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_January, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.July" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_July = "calendar.months.long.july";
  
  /**
   * "Calendar.Months.Long.July"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_July(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_July, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.June" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_June = "calendar.months.long.june";
  
  /**
   * "Calendar.Months.Long.June"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_June(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_June, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.March" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_March = "calendar.months.long.march";
  
  /**
   * "Calendar.Months.Long.March"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_March(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_March, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.May" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_May = "calendar.months.long.may";
  
  /**
   * "Calendar.Months.Long.May"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_May(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_May, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.November" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_November = "calendar.months.long.november";
  
  /**
   * "Calendar.Months.Long.November"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_November(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_November, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.October" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_October = "calendar.months.long.october";
  
  /**
   * "Calendar.Months.Long.October"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_October(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_October, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Months.Long.September" at UserMessage Level
   */
  public static final String PCalendar_Months_Long_September = "calendar.months.long.september";
  
  /**
   * "Calendar.Months.Long.September"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Months_Long_September(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Months_Long_September, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.NextMonth.Label" at UserMessage Level
   */
  public static final String PCalendar_NextMonth_Label = "calendar.nextMonth.label";
  
  /**
   * "Calendar.NextMonth.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_NextMonth_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_NextMonth_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Now" at UserMessage Level
   */
  public static final String PCalendar_Now = "calendar.now";
  
  /**
   * "Calendar.Now"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Now(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Now, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.PreviousMonth.Label" at UserMessage Level
   */
  public static final String PCalendar_PreviousMonth_Label = "calendar.previousMonth.label";
  
  /**
   * "Calendar.PreviousMonth.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_PreviousMonth_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_PreviousMonth_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.StartWeekday" at UserMessage Level
   */
  public static final String PCalendar_StartWeekday = "calendar.startWeekday";
  
  /**
   * "Calendar.StartWeekday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_StartWeekday(){
    // This is a message reference like the labels around it. Whatever it stands for lives in the
    // bundle text under "calendar.startWeekday", not in this class.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_StartWeekday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Submit.Label" at UserMessage Level
   */
  public static final String PCalendar_Submit_Label = "calendar.submit.label";
  
  /**
   * "Calendar.Submit.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Submit_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Submit_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Title.Label" at UserMessage Level
   */
  public static final String PCalendar_Title_Label = "calendar.title.label";
  
  /**
   * "Calendar.Title.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Title_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Title_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Today" at UserMessage Level
   */
  public static final String PCalendar_Today = "calendar.today";
  
  /**
   * "Calendar.Today"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Today(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Today, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Friday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Friday = "calendar.weekdays.long.friday";
  
  /**
   * "Calendar.Weekdays.Long.Friday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Friday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Friday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Monday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Monday = "calendar.weekdays.long.monday";
  
  /**
   * "Calendar.Weekdays.Long.Monday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Monday(){
    // The seven long weekday getters are in alphabetical order, Friday first and Wednesday last,
    // not in week order.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Monday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Saturday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Saturday = "calendar.weekdays.long.saturday";
  
  /**
   * "Calendar.Weekdays.Long.Saturday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Saturday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Saturday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Sunday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Sunday = "calendar.weekdays.long.sunday";
  
  /**
   * "Calendar.Weekdays.Long.Sunday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Sunday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Sunday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Thursday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Thursday = "calendar.weekdays.long.thursday";
  
  /**
   * "Calendar.Weekdays.Long.Thursday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Thursday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Thursday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Tuesday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Tuesday = "calendar.weekdays.long.tuesday";
  
  /**
   * "Calendar.Weekdays.Long.Tuesday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Tuesday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Tuesday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Long.Wednesday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Long_Wednesday = "calendar.weekdays.long.wednesday";
  
  /**
   * "Calendar.Weekdays.Long.Wednesday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Long_Wednesday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Long_Wednesday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Friday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Friday = "calendar.weekdays.short.friday";
  
  /**
   * "Calendar.Weekdays.Short.Friday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Friday(){
    // The short weekday keys mirror the seven long ones name for name, under
    // "calendar.weekdays.short".
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Friday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Monday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Monday = "calendar.weekdays.short.monday";
  
  /**
   * "Calendar.Weekdays.Short.Monday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Monday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Monday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Saturday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Saturday = "calendar.weekdays.short.saturday";
  
  /**
   * "Calendar.Weekdays.Short.Saturday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Saturday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Saturday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Sunday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Sunday = "calendar.weekdays.short.sunday";
  
  /**
   * "Calendar.Weekdays.Short.Sunday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Sunday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Sunday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Thursday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Thursday = "calendar.weekdays.short.thursday";
  
  /**
   * "Calendar.Weekdays.Short.Thursday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Thursday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Thursday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Tuesday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Tuesday = "calendar.weekdays.short.tuesday";
  
  /**
   * "Calendar.Weekdays.Short.Tuesday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Tuesday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Tuesday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Weekdays.Short.Wednesday" at UserMessage Level
   */
  public static final String PCalendar_Weekdays_Short_Wednesday = "calendar.weekdays.short.wednesday";
  
  /**
   * "Calendar.Weekdays.Short.Wednesday"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Weekdays_Short_Wednesday(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Weekdays_Short_Wednesday, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Year.Invalid.Message" at UserMessage Level
   */
  public static final String PCalendar_Year_Invalid_Message = "calendar.year.invalid.message";
  
  /**
   * "Calendar.Year.Invalid.Message"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Year_Invalid_Message(){
    Object[] ps = new Object[]{};
    // Like its neighbours, this reference takes no argument, so the year that was rejected is not
    // passed along with the message.
    return new UserMessageRefXML(Severity.INFO, PCalendar_Year_Invalid_Message, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Calendar.Year.Label" at UserMessage Level
   */
  public static final String PCalendar_Year_Label = "calendar.year.label";
  
  /**
   * "Calendar.Year.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Calendar_Year_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PCalendar_Year_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.AdvancedSelector" at UserMessage Level
   */
  public static final String PComboBox_AdvancedSelector = "comboBox.advancedSelector";
  
  /**
   * "ComboBox.AdvancedSelector"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_AdvancedSelector(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_AdvancedSelector, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.Create" at UserMessage Level
   */
  public static final String PComboBox_Create = "comboBox.create";
  
  /**
   * "ComboBox.Create"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_Create(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_Create, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.Empty" at UserMessage Level
   */
  public static final String PComboBox_Empty = "comboBox.empty";
  
  /**
   * "ComboBox.Empty"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_Empty(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_Empty, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.Loading" at UserMessage Level
   */
  public static final String PComboBox_Loading = "comboBox.loading";
  
  /**
   * "ComboBox.Loading"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_Loading(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_Loading, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.More" at UserMessage Level
   */
  public static final String PComboBox_More = "comboBox.more";
  
  /**
   * "ComboBox.More"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_More(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_More, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.PressEnterToSearch" at UserMessage Level
   */
  public static final String PComboBox_PressEnterToSearch = "comboBox.pressEnterToSearch";
  
  /**
   * "ComboBox.PressEnterToSearch"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_PressEnterToSearch(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_PressEnterToSearch, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.SelectItemToAdd" at UserMessage Level
   */
  public static final String PComboBox_SelectItemToAdd = "comboBox.selectItemToAdd";
  
  /**
   * "ComboBox.SelectItemToAdd"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_SelectItemToAdd(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_SelectItemToAdd, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ComboBox.WaitingInput" at UserMessage Level
   */
  public static final String PComboBox_WaitingInput = "comboBox.waitingInput";
  
  /**
   * "ComboBox.WaitingInput"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ComboBox_WaitingInput(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PComboBox_WaitingInput, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "DialogBox.Alert.Ok" at UserMessage Level
   */
  public static final String PDialogBox_Alert_Ok = "dialogBox.alert.ok";
  
  /**
   * "DialogBox.Alert.Ok"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_DialogBox_Alert_Ok(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDialogBox_Alert_Ok, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "DialogBox.Confirm.No" at UserMessage Level
   */
  public static final String PDialogBox_Confirm_No = "dialogBox.confirm.no";
  
  /**
   * "DialogBox.Confirm.No"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_DialogBox_Confirm_No(){
    // The confirm dialog has two separate keys, no and yes. The alert has only
    // "dialogBox.alert.ok".
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDialogBox_Confirm_No, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "DialogBox.Confirm.Yes" at UserMessage Level
   */
  public static final String PDialogBox_Confirm_Yes = "dialogBox.confirm.yes";
  
  /**
   * "DialogBox.Confirm.Yes"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_DialogBox_Confirm_Yes(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDialogBox_Confirm_Yes, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "DialogBox.MaskTooltip" at UserMessage Level
   */
  public static final String PDialogBox_MaskTooltip = "dialogBox.maskTooltip";
  
  /**
   * "DialogBox.MaskTooltip"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_DialogBox_MaskTooltip(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PDialogBox_MaskTooltip, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Enumeration.CreatedRecordNotSelectable" at UserMessage Level
   */
  public static final String PEnumeration_CreatedRecordNotSelectable = "enumeration.createdRecordNotSelectable";
  
  /**
   * "Enumeration.CreatedRecordNotSelectable"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Enumeration_CreatedRecordNotSelectable(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PEnumeration_CreatedRecordNotSelectable, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Enumeration.GetValues.Error" at UserMessage Level
   */
  public static final String PEnumeration_GetValues_Error = "enumeration.getValues.error";
  
  /**
   * "Enumeration.GetValues.Error"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Enumeration_GetValues_Error(){
    Object[] ps = new Object[]{};
    // The severity comes from the constant passed here, not from the key. Even though this key
    // ends in "error", the reference is INFO like every other one in the class.
    return new UserMessageRefXML(Severity.INFO, PEnumeration_GetValues_Error, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Enumeration.OpenDropDownList" at UserMessage Level
   */
  public static final String PEnumeration_OpenDropDownList = "enumeration.openDropDownList";
  
  /**
   * "Enumeration.OpenDropDownList"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Enumeration_OpenDropDownList(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PEnumeration_OpenDropDownList, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Enumeration.SelectValue.Alert" at UserMessage Level
   */
  public static final String PEnumeration_SelectValue_Alert = "enumeration.selectValue.alert";
  
  /**
   * "Enumeration.SelectValue.Alert"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Enumeration_SelectValue_Alert(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PEnumeration_SelectValue_Alert, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Enumeration.ValuePicking.Text" at UserMessage Level
   */
  public static final String PEnumeration_ValuePicking_Text = "enumeration.valuePicking.text";
  
  /**
   * "Enumeration.ValuePicking.Text"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Enumeration_ValuePicking_Text(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PEnumeration_ValuePicking_Text, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Error.Information" at UserMessage Level
   */
  public static final String PError_Information = "error.information";
  
  /**
   * "Error.Information"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Error_Information(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PError_Information, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Error.Title" at UserMessage Level
   */
  public static final String PError_Title = "error.title";
  
  /**
   * "Error.Title"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Error_Title(){
    Object[] ps = new Object[]{};
    // As with the other references, Severity.INFO is fixed in code; the "error" prefix of the key
    // has no effect on it.
    return new UserMessageRefXML(Severity.INFO, PError_Title, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Form.WaitingForAPV" at UserMessage Level
   */
  public static final String PForm_WaitingForAPV = "form.waitingForAPV";
  
  /**
   * "Form.WaitingForAPV"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Form_WaitingForAPV(){
    // The key keeps the capitals of "form.waitingForAPV" exactly as written; it is passed on
    // without any change of case.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PForm_WaitingForAPV, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Hierarchy.Member.Find.Label" at UserMessage Level
   */
  public static final String PHierarchy_Member_Find_Label = "hierarchy.member.find.label";
  
  /**
   * "Hierarchy.Member.Find.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Hierarchy_Member_Find_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PHierarchy_Member_Find_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "InnerPopup.ReturnToThisScreen" at UserMessage Level
   */
  public static final String PInnerPopup_ReturnToThisScreen = "innerPopup.returnToThisScreen";
  
  /**
   * "InnerPopup.ReturnToThisScreen"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_InnerPopup_ReturnToThisScreen(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PInnerPopup_ReturnToThisScreen, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Layout.Header.Hide" at UserMessage Level
   */
  public static final String PLayout_Header_Hide = "layout.header.hide";
  
  /**
   * "Layout.Header.Hide"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Layout_Header_Hide(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PLayout_Header_Hide, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Layout.Header.Show" at UserMessage Level
   */
  public static final String PLayout_Header_Show = "layout.header.show";
  
  /**
   * "Layout.Header.Show"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Layout_Header_Show(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PLayout_Header_Show, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Layout.Navigation.Show" at UserMessage Level
   */
  public static final String PLayout_Navigation_Show = "layout.navigation.show";
  
  /**
   * "Layout.Navigation.Show"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Layout_Navigation_Show(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PLayout_Navigation_Show, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "LegacyComponent.LegacySession.Timeout" at UserMessage Level
   */
  public static final String PLegacyComponent_LegacySession_Timeout = "legacyComponent.legacySession.timeout";
  
  /**
   * "LegacyComponent.LegacySession.Timeout"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_LegacyComponent_LegacySession_Timeout(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PLegacyComponent_LegacySession_Timeout, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ListComboBox.DeleteLine" at UserMessage Level
   */
  public static final String PListComboBox_DeleteLine = "listComboBox.deleteLine";
  
  /**
   * "ListComboBox.DeleteLine"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ListComboBox_DeleteLine(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PListComboBox_DeleteLine, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "ListComboBox.EmptyList" at UserMessage Level
   */
  public static final String PListComboBox_EmptyList = "listComboBox.emptyList";
  
  /**
   * "ListComboBox.EmptyList"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_ListComboBox_EmptyList(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PListComboBox_EmptyList, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Locales.Available.Label" at UserMessage Level
   */
  public static final String PLocales_Available_Label = "locales.available.label";
  
  /**
   * "Locales.Available.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Locales_Available_Label(final Object value){
    // Exactly one argument travels with this reference, at index 0, so the text under
    // "locales.available.label" has to expect a single value. A null value is stored in the array
    // as it is, because nothing here checks it.
    Object[] ps = new Object[]{value};
    return new UserMessageRefXML(Severity.INFO, PLocales_Available_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Button.Display" at UserMessage Level
   */
  public static final String PMessageBox_Button_Display = "messageBox.button.display";
  
  /**
   * "MessageBox.Button.Display"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Button_Display(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Button_Display, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Empty" at UserMessage Level
   */
  public static final String PMessageBox_Empty = "messageBox.empty";
  
  /**
   * "MessageBox.Empty"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Empty(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Empty, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Error.One" at UserMessage Level
   */
  public static final String PMessageBox_Error_One = "messageBox.error.one";
  
  /**
   * "MessageBox.Error.One"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Error_One(){
    // No count is passed. Choosing between the One and Several keys is up to the caller, and the
    // text gets no number from this reference.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Error_One, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Error.Several" at UserMessage Level
   */
  public static final String PMessageBox_Error_Several = "messageBox.error.several";
  
  /**
   * "MessageBox.Error.Several"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Error_Several(){
    Object[] ps = new Object[]{};
    // This is the Several counterpart of messageBox.error.one, and it too has an empty argument
    // array, so the actual number of errors is not carried.
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Error_Several, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Info.One" at UserMessage Level
   */
  public static final String PMessageBox_Info_One = "messageBox.info.one";
  
  /**
   * "MessageBox.Info.One"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Info_One(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Info_One, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Info.Several" at UserMessage Level
   */
  public static final String PMessageBox_Info_Several = "messageBox.info.several";
  
  /**
   * "MessageBox.Info.Several"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Info_Several(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Info_Several, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.SeveritySetting.Title" at UserMessage Level
   */
  public static final String PMessageBox_SeveritySetting_Title = "messageBox.severitySetting.title";
  
  /**
   * "MessageBox.SeveritySetting.Title"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_SeveritySetting_Title(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_SeveritySetting_Title, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.SeveritySetting.WhenError" at UserMessage Level
   */
  public static final String PMessageBox_SeveritySetting_WhenError = "messageBox.severitySetting.whenError";
  
  /**
   * "MessageBox.SeveritySetting.WhenError"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_SeveritySetting_WhenError(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_SeveritySetting_WhenError, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.SeveritySetting.WhenErrorWarning" at UserMessage Level
   */
  public static final String PMessageBox_SeveritySetting_WhenErrorWarning = "messageBox.severitySetting.whenErrorWarning";
  
  /**
   * "MessageBox.SeveritySetting.WhenErrorWarning"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_SeveritySetting_WhenErrorWarning(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_SeveritySetting_WhenErrorWarning, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.SeveritySetting.WhenErrorWarningInfo" at UserMessage Level
   */
  public static final String PMessageBox_SeveritySetting_WhenErrorWarningInfo = "messageBox.severitySetting.whenErrorWarningInfo";
  
  /**
   * "MessageBox.SeveritySetting.WhenErrorWarningInfo"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_SeveritySetting_WhenErrorWarningInfo(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_SeveritySetting_WhenErrorWarningInfo, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Title" at UserMessage Level
   */
  public static final String PMessageBox_Title = "messageBox.title";
  
  /**
   * "MessageBox.Title"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Title(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Title, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Unread.One" at UserMessage Level
   */
  public static final String PMessageBox_Unread_One = "messageBox.unread.one";
  
  /**
   * "MessageBox.Unread.One"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Unread_One(){
    Object[] ps = new Object[]{};
    // Unread messages follow the same One/Several split with no argument, so any count shown has
    // to come from outside this reference.
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Unread_One, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Unread.Several" at UserMessage Level
   */
  public static final String PMessageBox_Unread_Several = "messageBox.unread.several";
  
  /**
   * "MessageBox.Unread.Several"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Unread_Several(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Unread_Several, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.UnreadMessage.Tooltip" at UserMessage Level
   */
  public static final String PMessageBox_UnreadMessage_Tooltip = "messageBox.unreadMessage.tooltip";
  
  /**
   * "MessageBox.UnreadMessage.Tooltip"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_UnreadMessage_Tooltip(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_UnreadMessage_Tooltip, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Warning.One" at UserMessage Level
   */
  public static final String PMessageBox_Warning_One = "messageBox.warning.one";
  
  /**
   * "MessageBox.Warning.One"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Warning_One(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Warning_One, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "MessageBox.Warning.Several" at UserMessage Level
   */
  public static final String PMessageBox_Warning_Several = "messageBox.warning.several";
  
  /**
   * "MessageBox.Warning.Several"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_MessageBox_Warning_Several(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PMessageBox_Warning_Several, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Node.Category.All" at UserMessage Level
   */
  public static final String PNode_Category_All = "node.category.all";
  
  /**
   * "Node.Category.All"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Node_Category_All(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PNode_Category_All, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Node.Category.Filter" at UserMessage Level
   */
  public static final String PNode_Category_Filter = "node.category.filter";
  
  /**
   * "Node.Category.Filter"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Node_Category_Filter(){
    // "node.category.filter" is a key in its own right and also the start of the constraints, css
    // and hidden keys. Each of them is a separate entry with its own getter.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PNode_Category_Filter, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Node.Category.Filter.Constraints" at UserMessage Level
   */
  public static final String PNode_Category_Filter_Constraints = "node.category.filter.constraints";
  
  /**
   * "Node.Category.Filter.Constraints"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Node_Category_Filter_Constraints(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PNode_Category_Filter_Constraints, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Node.Category.Filter.Css" at UserMessage Level
   */
  public static final String PNode_Category_Filter_Css = "node.category.filter.css";
  
  /**
   * "Node.Category.Filter.Css"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Node_Category_Filter_Css(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PNode_Category_Filter_Css, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Node.Category.Filter.Hidden" at UserMessage Level
   */
  public static final String PNode_Category_Filter_Hidden = "node.category.filter.hidden";
  
  /**
   * "Node.Category.Filter.Hidden"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Node_Category_Filter_Hidden(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PNode_Category_Filter_Hidden, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "OpenURLInNewWindow.UrlError" at UserMessage Level
   */
  public static final String POpenURLInNewWindow_UrlError = "openURLInNewWindow.urlError";
  
  /**
   * "OpenURLInNewWindow.UrlError"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_OpenURLInNewWindow_UrlError(final Object arg1, final Object arg2, final Object arg3, final Object arg4){
    // The four arguments are stored in declaration order, so arg1 lands at index 0 and arg4 at
    // index 3. Swapping them at a call site changes which value fills which slot of the text. None
    // of them is checked for null here.
    Object[] ps = new Object[]{arg1,arg2,arg3,arg4};
    // Only the argument array sets this getter apart from the no-argument ones. Key, base name,
    // loader and Severity.INFO follow the same pattern as everywhere else in the class.
    return new UserMessageRefXML(Severity.INFO, POpenURLInNewWindow_UrlError, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.CloseButton" at UserMessage Level
   */
  public static final String PPermalink_CloseButton = "permalink.closeButton";
  
  /**
   * "Permalink.CloseButton"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_CloseButton(){
    Object[] ps = new Object[]{};
    // "permalink.closeButton" is a key and also the prefix of the cross, logout and none keys, so
    // changing this string does not affect those three.
    return new UserMessageRefXML(Severity.INFO, PPermalink_CloseButton, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.CloseButton.Cross" at UserMessage Level
   */
  public static final String PPermalink_CloseButton_Cross = "permalink.closeButton.cross";
  
  /**
   * "Permalink.CloseButton.Cross"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_CloseButton_Cross(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_CloseButton_Cross, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.CloseButton.Logout" at UserMessage Level
   */
  public static final String PPermalink_CloseButton_Logout = "permalink.closeButton.logout";
  
  /**
   * "Permalink.CloseButton.Logout"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_CloseButton_Logout(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_CloseButton_Logout, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.CloseButton.None" at UserMessage Level
   */
  public static final String PPermalink_CloseButton_None = "permalink.closeButton.none";
  
  /**
   * "Permalink.CloseButton.None"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_CloseButton_None(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_CloseButton_None, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.CopyToClipboard" at UserMessage Level
   */
  public static final String PPermalink_CopyToClipboard = "permalink.copyToClipboard";
  
  /**
   * "Permalink.CopyToClipboard"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_CopyToClipboard(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_CopyToClipboard, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.GenerateButton" at UserMessage Level
   */
  public static final String PPermalink_GenerateButton = "permalink.generateButton";
  
  /**
   * "Permalink.GenerateButton"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_GenerateButton(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_GenerateButton, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.linkTooltip" at UserMessage Level
   */
  public static final String PPermalink_LinkTooltip = "permalink.linkTooltip";
  
  /**
   * "Permalink.linkTooltip"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_LinkTooltip(){
    // The key string is "permalink.linkTooltip", with a lower-case l, while the constant is
    // PPermalink_LinkTooltip. Only the string is passed on, so it is the string that has to match
    // the bundle entry.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_LinkTooltip, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.Parameter.LabelDefault" at UserMessage Level
   */
  public static final String PPermalink_Parameter_LabelDefault = "permalink.parameter.labelDefault";
  
  /**
   * "Permalink.Parameter.LabelDefault"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_Parameter_LabelDefault(final Object value){
    // One value is carried, at index 0. This getter and its three parameterized siblings are the
    // only ones in the class whose array is not empty.
    Object[] ps = new Object[]{value};
    return new UserMessageRefXML(Severity.INFO, PPermalink_Parameter_LabelDefault, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.Parameters" at UserMessage Level
   */
  public static final String PPermalink_Parameters = "permalink.parameters";
  
  /**
   * "Permalink.Parameters"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_Parameters(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_Parameters, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.ScopeAuto" at UserMessage Level
   */
  public static final String PPermalink_ScopeAuto = "permalink.scopeAuto";
  
  /**
   * "Permalink.ScopeAuto"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_ScopeAuto(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_ScopeAuto, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.SendFromEmailClient" at UserMessage Level
   */
  public static final String PPermalink_SendFromEmailClient = "permalink.sendFromEmailClient";
  
  /**
   * "Permalink.SendFromEmailClient"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_SendFromEmailClient(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_SendFromEmailClient, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Permalink.Title" at UserMessage Level
   */
  public static final String PPermalink_Title = "permalink.title";
  
  /**
   * "Permalink.Title"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Permalink_Title(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PPermalink_Title, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "SelectionAndSnc.UnableToCompute" at UserMessage Level
   */
  public static final String PSelectionAndSnc_UnableToCompute = "selectionAndSnc.unableToCompute";
  
  /**
   * "SelectionAndSnc.UnableToCompute"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_SelectionAndSnc_UnableToCompute(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PSelectionAndSnc_UnableToCompute, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Snc.Error.TargetTableNotVisible" at UserMessage Level
   */
  public static final String PSnc_Error_TargetTableNotVisible = "snc.error.targetTableNotVisible";
  
  /**
   * "Snc.Error.TargetTableNotVisible"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Snc_Error_TargetTableNotVisible(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PSnc_Error_TargetTableNotVisible, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Table.Search.Severity.Table.TooManyMessages" at UserMessage Level
   */
  public static final String PTable_Search_Severity_Table_TooManyMessages = "table.search.severity.table.tooManyMessages";
  
  /**
   * "Table.Search.Severity.Table.TooManyMessages"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Table_Search_Severity_Table_TooManyMessages(final Object value){
    // The single value becomes the whole argument array; for example, a call with 500 builds ps =
    // {500}, of length 1. The key name mentions many messages, but this reference gets no count
    // other than that value.
    Object[] ps = new Object[]{value};
    return new UserMessageRefXML(Severity.INFO, PTable_Search_Severity_Table_TooManyMessages, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Table.Search.Severity.TableNotValidated" at UserMessage Level
   */
  public static final String PTable_Search_Severity_TableNotValidated = "table.search.severity.tableNotValidated";
  
  /**
   * "Table.Search.Severity.TableNotValidated"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Table_Search_Severity_TableNotValidated(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PTable_Search_Severity_TableNotValidated, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Table.Search.Simple.Label" at UserMessage Level
   */
  public static final String PTable_Search_Simple_Label = "table.search.simple.label";
  
  /**
   * "Table.Search.Simple.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Table_Search_Simple_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PTable_Search_Simple_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Table.Search.Text.Label" at UserMessage Level
   */
  public static final String PTable_Search_Text_Label = "table.search.text.label";
  
  /**
   * "Table.Search.Text.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Table_Search_Text_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PTable_Search_Text_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Tree.Init.Wait" at UserMessage Level
   */
  public static final String PTree_Init_Wait = "tree.init.wait";
  
  /**
   * "Tree.Init.Wait"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Tree_Init_Wait(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PTree_Init_Wait, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.JsFunctionCall.Argument.Description" at UserMessage Level
   */
  public static final String PWidget_JsFunctionCall_Argument_Description = "widget.JsFunctionCall.argument.description";
  
  /**
   * "Widget.JsFunctionCall.Argument.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_JsFunctionCall_Argument_Description(){
    // This key starts "widget.JsFunctionCall" with a capital J, unlike the other widget keys,
    // which go on in lower case after the dot. The string is passed unchanged, so the bundle entry
    // has to be spelled the same way.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_JsFunctionCall_Argument_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.JsFunctionCall.Argument.Label" at UserMessage Level
   */
  public static final String PWidget_JsFunctionCall_Argument_Label = "widget.JsFunctionCall.argument.label";
  
  /**
   * "Widget.JsFunctionCall.Argument.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_JsFunctionCall_Argument_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_JsFunctionCall_Argument_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.JsFunctionCall.FunctionName.Description" at UserMessage Level
   */
  public static final String PWidget_JsFunctionCall_FunctionName_Description = "widget.JsFunctionCall.functionName.description";
  
  /**
   * "Widget.JsFunctionCall.FunctionName.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_JsFunctionCall_FunctionName_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_JsFunctionCall_FunctionName_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.JsFunctionCall.FunctionName.Label" at UserMessage Level
   */
  public static final String PWidget_JsFunctionCall_FunctionName_Label = "widget.JsFunctionCall.functionName.label";
  
  /**
   * "Widget.JsFunctionCall.FunctionName.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_JsFunctionCall_FunctionName_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_JsFunctionCall_FunctionName_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ActionOnAfterValueChanged.Description" at UserMessage Level
   */
  public static final String PWidget_ActionOnAfterValueChanged_Description = "widget.actionOnAfterValueChanged.description";
  
  /**
   * "Widget.ActionOnAfterValueChanged.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ActionOnAfterValueChanged_Description(){
    // Widget settings come in pairs of a ".description" key and a ".label" key, each with its own
    // getter. Both have the same empty argument array.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ActionOnAfterValueChanged_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ActionOnAfterValueChanged.Label" at UserMessage Level
   */
  public static final String PWidget_ActionOnAfterValueChanged_Label = "widget.actionOnAfterValueChanged.label";
  
  /**
   * "Widget.ActionOnAfterValueChanged.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ActionOnAfterValueChanged_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ActionOnAfterValueChanged_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AjaxPrevalidationEnabled.Description" at UserMessage Level
   */
  public static final String PWidget_AjaxPrevalidationEnabled_Description = "widget.ajaxPrevalidationEnabled.description";
  
  /**
   * "Widget.AjaxPrevalidationEnabled.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AjaxPrevalidationEnabled_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AjaxPrevalidationEnabled_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AjaxPrevalidationEnabled.Label" at UserMessage Level
   */
  public static final String PWidget_AjaxPrevalidationEnabled_Label = "widget.ajaxPrevalidationEnabled.label";
  
  /**
   * "Widget.AjaxPrevalidationEnabled.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AjaxPrevalidationEnabled_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AjaxPrevalidationEnabled_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AtomicWithEnumerationItem.Index.Description" at UserMessage Level
   */
  public static final String PWidget_AtomicWithEnumerationItem_Index_Description = "widget.atomicWithEnumerationItem.index.description";
  
  /**
   * "Widget.AtomicWithEnumerationItem.Index.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AtomicWithEnumerationItem_Index_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AtomicWithEnumerationItem_Index_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AtomicWithEnumerationItem.Index.Label" at UserMessage Level
   */
  public static final String PWidget_AtomicWithEnumerationItem_Index_Label = "widget.atomicWithEnumerationItem.index.label";
  
  /**
   * "Widget.AtomicWithEnumerationItem.Index.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AtomicWithEnumerationItem_Index_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AtomicWithEnumerationItem_Index_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AtomicWithEnumerationItem.LabelEnabled.Description" at UserMessage Level
   */
  public static final String PWidget_AtomicWithEnumerationItem_LabelEnabled_Description = "widget.atomicWithEnumerationItem.labelEnabled.description";
  
  /**
   * "Widget.AtomicWithEnumerationItem.LabelEnabled.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AtomicWithEnumerationItem_LabelEnabled_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AtomicWithEnumerationItem_LabelEnabled_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.AtomicWithEnumerationItem.LabelEnabled.Label" at UserMessage Level
   */
  public static final String PWidget_AtomicWithEnumerationItem_LabelEnabled_Label = "widget.atomicWithEnumerationItem.labelEnabled.label";
  
  /**
   * "Widget.AtomicWithEnumerationItem.LabelEnabled.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_AtomicWithEnumerationItem_LabelEnabled_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_AtomicWithEnumerationItem_LabelEnabled_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Background.Description" at UserMessage Level
   */
  public static final String PWidget_Background_Description = "widget.background.description";
  
  /**
   * "Widget.Background.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Background_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Background_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Background.Label" at UserMessage Level
   */
  public static final String PWidget_Background_Label = "widget.background.label";
  
  /**
   * "Widget.Background.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Background_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Background_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.CheckBoxGroup.ColumnsNumber.Description" at UserMessage Level
   */
  public static final String PWidget_CheckBoxGroup_ColumnsNumber_Description = "widget.checkBoxGroup.columnsNumber.description";
  
  /**
   * "Widget.CheckBoxGroup.ColumnsNumber.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_CheckBoxGroup_ColumnsNumber_Description(){
    // The columns-number pair here has a matching pair under "widget.radioButtonGroup", and the
    // two are separate keys.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_CheckBoxGroup_ColumnsNumber_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.CheckBoxGroup.ColumnsNumber.Label" at UserMessage Level
   */
  public static final String PWidget_CheckBoxGroup_ColumnsNumber_Label = "widget.checkBoxGroup.columnsNumber.label";
  
  /**
   * "Widget.CheckBoxGroup.ColumnsNumber.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_CheckBoxGroup_ColumnsNumber_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_CheckBoxGroup_ColumnsNumber_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.CheckBoxGroup.Label" at UserMessage Level
   */
  public static final String PWidget_CheckBoxGroup_Label = "widget.checkBoxGroup.label";
  
  /**
   * "Widget.CheckBoxGroup.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_CheckBoxGroup_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_CheckBoxGroup_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ColorPicker.ActionWhileValueChange.Description" at UserMessage Level
   */
  public static final String PWidget_ColorPicker_ActionWhileValueChange_Description = "widget.colorPicker.actionWhileValueChange.description";
  
  /**
   * "Widget.ColorPicker.ActionWhileValueChange.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ColorPicker_ActionWhileValueChange_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ColorPicker_ActionWhileValueChange_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ColorPicker.ActionWhileValueChange.Label" at UserMessage Level
   */
  public static final String PWidget_ColorPicker_ActionWhileValueChange_Label = "widget.colorPicker.actionWhileValueChange.label";
  
  /**
   * "Widget.ColorPicker.ActionWhileValueChange.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ColorPicker_ActionWhileValueChange_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ColorPicker_ActionWhileValueChange_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ColorPicker.Label" at UserMessage Level
   */
  public static final String PWidget_ColorPicker_Label = "widget.colorPicker.label";
  
  /**
   * "Widget.ColorPicker.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ColorPicker_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ColorPicker_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.AdvancedSelectorDisplayable.Description" at UserMessage Level
   */
  public static final String PWidget_ComboBox_AdvancedSelectorDisplayable_Description = "widget.comboBox.advancedSelectorDisplayable.description";
  
  /**
   * "Widget.ComboBox.AdvancedSelectorDisplayable.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_AdvancedSelectorDisplayable_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_AdvancedSelectorDisplayable_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.AdvancedSelectorDisplayable.Label" at UserMessage Level
   */
  public static final String PWidget_ComboBox_AdvancedSelectorDisplayable_Label = "widget.comboBox.advancedSelectorDisplayable.label";
  
  /**
   * "Widget.ComboBox.AdvancedSelectorDisplayable.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_AdvancedSelectorDisplayable_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_AdvancedSelectorDisplayable_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.CreateButtonDisplayable.Description" at UserMessage Level
   */
  public static final String PWidget_ComboBox_CreateButtonDisplayable_Description = "widget.comboBox.createButtonDisplayable.description";
  
  /**
   * "Widget.ComboBox.CreateButtonDisplayable.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_CreateButtonDisplayable_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_CreateButtonDisplayable_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.CreateButtonDisplayable.Label" at UserMessage Level
   */
  public static final String PWidget_ComboBox_CreateButtonDisplayable_Label = "widget.comboBox.createButtonDisplayable.label";
  
  /**
   * "Widget.ComboBox.CreateButtonDisplayable.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_CreateButtonDisplayable_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_CreateButtonDisplayable_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.Label" at UserMessage Level
   */
  public static final String PWidget_ComboBox_Label = "widget.comboBox.label";
  
  /**
   * "Widget.ComboBox.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.PageSize.Description" at UserMessage Level
   */
  public static final String PWidget_ComboBox_PageSize_Description = "widget.comboBox.pageSize.description";
  
  /**
   * "Widget.ComboBox.PageSize.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_PageSize_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_PageSize_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.PageSize.Label" at UserMessage Level
   */
  public static final String PWidget_ComboBox_PageSize_Label = "widget.comboBox.pageSize.label";
  
  /**
   * "Widget.ComboBox.PageSize.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_PageSize_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_PageSize_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.PreviewButtonDisplayable.Description" at UserMessage Level
   */
  public static final String PWidget_ComboBox_PreviewButtonDisplayable_Description = "widget.comboBox.previewButtonDisplayable.description";
  
  /**
   * "Widget.ComboBox.PreviewButtonDisplayable.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_PreviewButtonDisplayable_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_PreviewButtonDisplayable_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ComboBox.PreviewButtonDisplayable.Label" at UserMessage Level
   */
  public static final String PWidget_ComboBox_PreviewButtonDisplayable_Label = "widget.comboBox.previewButtonDisplayable.label";
  
  /**
   * "Widget.ComboBox.PreviewButtonDisplayable.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ComboBox_PreviewButtonDisplayable_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ComboBox_PreviewButtonDisplayable_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DatasetSelector.Label" at UserMessage Level
   */
  public static final String PWidget_DatasetSelector_Label = "widget.datasetSelector.label";
  
  /**
   * "Widget.DatasetSelector.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DatasetSelector_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DatasetSelector_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DataspaceSelector.Label" at UserMessage Level
   */
  public static final String PWidget_DataspaceSelector_Label = "widget.dataspaceSelector.label";
  
  /**
   * "Widget.DataspaceSelector.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DataspaceSelector_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DataspaceSelector_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DateTime.DatePickerButtonDisplayable.Description" at UserMessage Level
   */
  public static final String PWidget_DateTime_DatePickerButtonDisplayable_Description = "widget.dateTime.datePickerButtonDisplayable.description";
  
  /**
   * "Widget.DateTime.DatePickerButtonDisplayable.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DateTime_DatePickerButtonDisplayable_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DateTime_DatePickerButtonDisplayable_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DateTime.DatePickerButtonDisplayable.Label" at UserMessage Level
   */
  public static final String PWidget_DateTime_DatePickerButtonDisplayable_Label = "widget.dateTime.datePickerButtonDisplayable.label";
  
  /**
   * "Widget.DateTime.DatePickerButtonDisplayable.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DateTime_DatePickerButtonDisplayable_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DateTime_DatePickerButtonDisplayable_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DateTime.Label" at UserMessage Level
   */
  public static final String PWidget_DateTime_Label = "widget.dateTime.label";
  
  /**
   * "Widget.DateTime.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DateTime_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DateTime_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DateTime.NowButtonDisplayed.Description" at UserMessage Level
   */
  public static final String PWidget_DateTime_NowButtonDisplayed_Description = "widget.dateTime.nowButtonDisplayed.description";
  
  /**
   * "Widget.DateTime.NowButtonDisplayed.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DateTime_NowButtonDisplayed_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DateTime_NowButtonDisplayed_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DateTime.NowButtonDisplayed.Label" at UserMessage Level
   */
  public static final String PWidget_DateTime_NowButtonDisplayed_Label = "widget.dateTime.nowButtonDisplayed.label";
  
  /**
   * "Widget.DateTime.NowButtonDisplayed.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DateTime_NowButtonDisplayed_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DateTime_NowButtonDisplayed_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.DropDownList.Label" at UserMessage Level
   */
  public static final String PWidget_DropDownList_Label = "widget.dropDownList.label";
  
  /**
   * "Widget.DropDownList.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_DropDownList_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_DropDownList_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Editor.Grammar.Mandatory.Label" at UserMessage Level
   */
  public static final String PWidget_Editor_Grammar_Mandatory_Label = "widget.editor.grammar.mandatory.label";
  
  /**
   * "Widget.Editor.Grammar.Mandatory.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Editor_Grammar_Mandatory_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Editor_Grammar_Mandatory_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Editor.Has.Errors" at UserMessage Level
   */
  public static final String PWidget_Editor_Has_Errors = "widget.editor.has.errors";
  
  /**
   * "Widget.Editor.Has.Errors"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Editor_Has_Errors(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Editor_Has_Errors, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Editor.Type.Invalid" at UserMessage Level
   */
  public static final String PWidget_Editor_Type_Invalid = "widget.editor.type.invalid";
  
  /**
   * "Widget.Editor.Type.Invalid"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Editor_Type_Invalid(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Editor_Type_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.EditorDisabled.Description" at UserMessage Level
   */
  public static final String PWidget_EditorDisabled_Description = "widget.editorDisabled.description";
  
  /**
   * "Widget.EditorDisabled.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_EditorDisabled_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_EditorDisabled_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.EditorDisabled.Label" at UserMessage Level
   */
  public static final String PWidget_EditorDisabled_Label = "widget.editorDisabled.label";
  
  /**
   * "Widget.EditorDisabled.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_EditorDisabled_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_EditorDisabled_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Foreground.Description" at UserMessage Level
   */
  public static final String PWidget_Foreground_Description = "widget.foreground.description";
  
  /**
   * "Widget.Foreground.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Foreground_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Foreground_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Foreground.Label" at UserMessage Level
   */
  public static final String PWidget_Foreground_Label = "widget.foreground.label";
  
  /**
   * "Widget.Foreground.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Foreground_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Foreground_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ListBox.Height.Description" at UserMessage Level
   */
  public static final String PWidget_ListBox_Height_Description = "widget.listBox.height.description";
  
  /**
   * "Widget.ListBox.Height.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ListBox_Height_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ListBox_Height_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ListBox.Height.Label" at UserMessage Level
   */
  public static final String PWidget_ListBox_Height_Label = "widget.listBox.height.label";
  
  /**
   * "Widget.ListBox.Height.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ListBox_Height_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ListBox_Height_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.ListBox.Label" at UserMessage Level
   */
  public static final String PWidget_ListBox_Label = "widget.listBox.label";
  
  /**
   * "Widget.ListBox.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_ListBox_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_ListBox_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.RadioButtonGroup.ColumnsNumber.Description" at UserMessage Level
   */
  public static final String PWidget_RadioButtonGroup_ColumnsNumber_Description = "widget.radioButtonGroup.columnsNumber.description";
  
  /**
   * "Widget.RadioButtonGroup.ColumnsNumber.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_RadioButtonGroup_ColumnsNumber_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_RadioButtonGroup_ColumnsNumber_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.RadioButtonGroup.ColumnsNumber.Label" at UserMessage Level
   */
  public static final String PWidget_RadioButtonGroup_ColumnsNumber_Label = "widget.radioButtonGroup.columnsNumber.label";
  
  /**
   * "Widget.RadioButtonGroup.ColumnsNumber.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_RadioButtonGroup_ColumnsNumber_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_RadioButtonGroup_ColumnsNumber_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.RadioButtonGroup.Label" at UserMessage Level
   */
  public static final String PWidget_RadioButtonGroup_Label = "widget.radioButtonGroup.label";
  
  /**
   * "Widget.RadioButtonGroup.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_RadioButtonGroup_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_RadioButtonGroup_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Size.Unit.Description" at UserMessage Level
   */
  public static final String PWidget_Size_Unit_Description = "widget.size.unit.description";
  
  /**
   * "Widget.Size.Unit.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Size_Unit_Description(){
    // The size keys are split into a unit pair and a value pair, four getters with no arguments.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Size_Unit_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Size.Unit.Label" at UserMessage Level
   */
  public static final String PWidget_Size_Unit_Label = "widget.size.unit.label";
  
  /**
   * "Widget.Size.Unit.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Size_Unit_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Size_Unit_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Size.Value.Description" at UserMessage Level
   */
  public static final String PWidget_Size_Value_Description = "widget.size.value.description";
  
  /**
   * "Widget.Size.Value.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Size_Value_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Size_Value_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Size.Value.Label" at UserMessage Level
   */
  public static final String PWidget_Size_Value_Label = "widget.size.value.label";
  
  /**
   * "Widget.Size.Value.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Size_Value_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Size_Value_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Table.Label" at UserMessage Level
   */
  public static final String PWidget_Table_Label = "widget.table.label";
  
  /**
   * "Widget.Table.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Table_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Table_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Table.PageSize.Description" at UserMessage Level
   */
  public static final String PWidget_Table_PageSize_Description = "widget.table.pageSize.description";
  
  /**
   * "Widget.Table.PageSize.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Table_PageSize_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Table_PageSize_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Table.PageSize.Label" at UserMessage Level
   */
  public static final String PWidget_Table_PageSize_Label = "widget.table.pageSize.label";
  
  /**
   * "Widget.Table.PageSize.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Table_PageSize_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Table_PageSize_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.TextBox.Height.Description" at UserMessage Level
   */
  public static final String PWidget_TextBox_Height_Description = "widget.textBox.height.description";
  
  /**
   * "Widget.TextBox.Height.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_TextBox_Height_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_TextBox_Height_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.TextBox.Height.Label" at UserMessage Level
   */
  public static final String PWidget_TextBox_Height_Label = "widget.textBox.height.label";
  
  /**
   * "Widget.TextBox.Height.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_TextBox_Height_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_TextBox_Height_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.TextBox.MultiLine.Description" at UserMessage Level
   */
  public static final String PWidget_TextBox_MultiLine_Description = "widget.textBox.multiLine.description";
  
  /**
   * "Widget.TextBox.MultiLine.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_TextBox_MultiLine_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_TextBox_MultiLine_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.TextBox.MultiLine.Label" at UserMessage Level
   */
  public static final String PWidget_TextBox_MultiLine_Label = "widget.textBox.multiLine.label";
  
  /**
   * "Widget.TextBox.MultiLine.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_TextBox_MultiLine_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_TextBox_MultiLine_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Textbox.Label" at UserMessage Level
   */
  public static final String PWidget_Textbox_Label = "widget.textbox.label";
  
  /**
   * "Widget.Textbox.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Textbox_Label(){
    // "widget.textbox.label" has a lower-case b, while the height and multi-line keys use
    // "textBox". These are different strings and so different keys.
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Textbox_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Width.Description" at UserMessage Level
   */
  public static final String PWidget_Width_Description = "widget.width.description";
  
  /**
   * "Widget.Width.Description"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Width_Description(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Width_Description, BASE_NAME, ps, CLASS_LOADER);
  }    
  
  /**
   * "Widget.Width.Label" at UserMessage Level
   */
  public static final String PWidget_Width_Label = "widget.width.label";
  
  /**
   * "Widget.Width.Label"
   * 
   * @return The associated UserMessageRef
   */
  public static UserMessageRef get_Widget_Width_Label(){
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, PWidget_Width_Label, BASE_NAME, ps, CLASS_LOADER);
  }    
   
}
