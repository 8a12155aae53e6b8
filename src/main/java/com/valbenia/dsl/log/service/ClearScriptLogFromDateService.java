/*
 * Implements the clear-from-date flow on the shared ClearScriptLogService state. Setup registers a
 * one-field bean holding a required date and opens on the select step. onSelect turns the chosen
 * day into the start of the following day, counts entries prior to it and moves to confirm.
 * onConfirm recomputes the same bound from the bean, deletes matching entries and moves to the
 * report step. All day boundaries are computed in the JVM default time zone.
 */
package com.valbenia.dsl.log.service;

import com.daldador.boot.VM;
import com.valbenia.i18n.dsl.ScriptLogErrorMessages;
import com.valbenia.i18n.dsl.ScriptLogMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupObjectContext;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

public final class ClearScriptLogFromDateService extends ClearScriptLogService {

  /**
   * Key and path under which the date bean is registered; getSelectedDate reads them back and
   * writeSelectPane renders them, so all three must stay in step.
   */
  private static final ObjectKey DATE_OBJECT_KEY = ObjectKey.forName("date");
  private static final Path DATE_PATH = Path.parse("./date");

  @Override
  protected void setupInitialContext(
      UserServiceSetupObjectContext<TableViewEntitySelection> context,
      UserServiceObjectContextBuilder builder) {
    
    // Expose date select
    BeanDefinition def = builder.createBeanDefinition();
    builder.registerBean(DATE_OBJECT_KEY, def);
    
    BeanElement date = def.createElement(DATE_PATH, SchemaTypeName.XS_DATE);
    date.setLabel(ScriptLogMessages.get_Script_Log_Date_Max_Label());
    date.setMinOccurs(1);
    // Sets the date's maximum to the moment setup runs, so a day after the current one is out of
    // range.
    date.addFacetMax(new Date(), false);
     
    messages = new ArrayList<>();
    messages.add(ScriptLogMessages.get_Script_Log_Clear_Date_Description());
    
    // Expose select
    currentEvent = ClearScriptEventOutcome.SELECT;
  }
  
  protected Date getSelectedDate(UserServiceEventContext aContext) {
    // Reads the bean value at DATE_PATH; the cast relies on the xs:date element yielding a
    // java.util.Date.
    return (Date) aContext.getValueContext(DATE_OBJECT_KEY).getValue(DATE_PATH);
  }

  @Override
  public void writeSelectPane(UserServicePaneContext paneContext, UserServicePaneWriter writer) {
    
    writeMessagePane(writer);

    // Date selection 
    writer.add("<div ");
    writer.addSafeAttribute("class", "ebx_ContainerWithTextPadding").add(" >");
    writer.setCurrentObject(DATE_OBJECT_KEY);
    writer.startTableFormRow();
    writer.addFormRow(DATE_PATH);
    writer.endTableFormRow();
    writer.add_cr("</div>");
  }

  @Override
  protected UserServiceEventOutcome onSelect(UserServiceEventContext context) {
    // Prepare the confirm                
    Repository repository = context.getRepository();
    
    // Compute next day
    Date date = nextDay(getSelectedDate(context));

    long count = scriptLogDao.count(repository, scriptLogDao.getCountPriorDateTimeRequest(), date);
       
    messages = new ArrayList<>();
    allowConfirm = count > 0;

    if (allowConfirm) {
      messages.add(ScriptLogMessages.get_Script_Log_Confirm_Delete_Number(count));
    } else {
      messages.add(ScriptLogMessages.get_Script_Log_Confirm_Delete_Zero());
    }
            
    // Expose confirm
    return ClearScriptEventOutcome.CONFIRM;
  }

  @Override
  protected UserServiceEventOutcome onConfirm(UserServiceEventContext context) {
    messages = new ArrayList<>();

    try {
      Repository repository = context.getRepository();

      // Compute next day and delete everything prior to it
      Date date = nextDay(getSelectedDate(context));
      
      // Recomputes the bound from the stored date the same way onSelect did, then deletes through
      // the prior-date predicate.
      long count =
          scriptLogDao.delete(context.getSession(), repository, scriptLogDao.getPriorDateTimePredicate(date));

      if (count > 0) {
        messages.add(ScriptLogMessages.get_Script_Log_Report_Delete_Number(count));
      } else {
        messages.add(ScriptLogMessages.get_Script_Log_Report_Delete_Zero());
      }
    } catch (Exception e) {
      VM.log.kernelError("Error during script log clean from a date.", e);
      messages.add(ScriptLogErrorMessages.get_Script_Log_Clear_Error());
    }

    // Expose report
    return ClearScriptEventOutcome.REPORT;
  }

  /**
   * Converts to a local date in the default zone, adds one day, and returns midnight of that day
   * as a java.sql.Date, a subclass of java.util.Date. Any time of day on the input is dropped.
   */
  private Date nextDay(Date date) {
    return toDate(toLocalDate(date).plusDays(1));
  }

  private LocalDate toLocalDate(Date date) {
    return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  private Date toDate(LocalDate localDate) {
    return java.sql.Date.valueOf(localDate);
  }
}
