/*
 * Supplies the editor for a scheduled task's parameters node and hands display, editing and input
 * validation to the scheduler package bridge when the task can be resolved. Each entry point first
 * reads the class name and module stored next to the parameters and looks up the matching system
 * task. When a task is found and is configurable, the bridge renders or validates its
 * configuration. When no task matches, the node falls back to the generic component, editor or
 * validation, and the list view also shows sample value formats.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.scheduler._schedulerPackageBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.math.BigDecimal;
import java.util.Date;

@EBXReflection
public final class UITaskSpecParameters extends UIBeanEditor
{
  /**
   * Both paths start from Path.PARENT, so they read the module and class name that sit beside the
   * parameters node being edited; every lookup in this class depends on that layout.
   */
  private static final Path modulePath = Path.PARENT.add(SchedulerAdaptationPaths._moduleKey);
  private static final Path classNamePath = Path.PARENT.add(SchedulerAdaptationPaths._classNameKey);

  /**
   * A null result means no system task matches the stored class and module; each caller then uses
   * the generic rendering instead of the bridge.
   */
  private ScheduledSystemTask getSystemTaskOrNull(UIResponseContext aContext)
  {
    String className = (String)aContext.getValue(classNamePath);
    String moduleName = (String)aContext.getValue(modulePath);
    return ScheduledTaskUtils.getSystemTaskOrNull(className, moduleName);
  }
  
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    ScheduledSystemTask systemTask = this.getSystemTaskOrNull(aResponse);
    // A task that is found but is not configurable renders nothing here; only an unresolved task
    // reaches the generic component.
    if (systemTask != null)
    {
      if (_schedulerPackageBridge.isConfigurable(systemTask))
      {
        _schedulerPackageBridge.displayConfiguration(systemTask, aResponse);
      }
    }
    else // Unknown class: avoid exceptions; display regular structure tree (xpath as value)
    {
      aResponse.addUIBestMatchingComponent(Path.SELF,null);
    }
  }
  
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    ScheduledSystemTask systemTask = this.getSystemTaskOrNull(aResponse);
    if (systemTask != null)
    {
      if (_schedulerPackageBridge.isConfigurable(systemTask))
      {
        _schedulerPackageBridge.editConfiguration(systemTask, aResponse);
      }
    }
    else // Unknown class: avoid exceptions; display regular structure tree (xpath as value)
    {
      aResponse.addUIBestMatchingEditor(Path.SELF,null);
    }
  }
  
  @Override
  public void addList(UIResponseContext aResponse)
  {
    ScheduledSystemTask systemTask = this.getSystemTaskOrNull(aResponse);
    if (systemTask != null)
    {
      if (_schedulerPackageBridge.isConfigurable(systemTask))
      {
        // The list view serves both modes, so the current rendering mode decides whether the
        // bridge edits the configuration or only displays it.
        if (aResponse.getRenderingMode().isEdit())
        {
          _schedulerPackageBridge.editConfiguration(systemTask, aResponse);
        }
        else
        {
          _schedulerPackageBridge.displayConfiguration(systemTask, aResponse);
        }
      }
    }
    else // Unknown class: avoid exceptions; display regular structure tree (xpath as value)
    {
      aResponse.addUIBestMatchingComponent(Path.SELF,null);
      // An unresolved task shows its raw value, so the sample formats tell the user how to type
      // values by hand.
      this.displaySampleValues(aResponse);
    }
  }
  
  /**
   * Writes an HTML paragraph holding a bulleted list with one item per built-in type; each item
   * joins the type label and a formatted sample through the colon-separator message, and the date
   * and dateTime samples use the current time.
   */
  private void displaySampleValues(UIResponseContext aResponse)
  {
    aResponse.add("<p>").add("Sample value format:");
    aResponse.add("<ul>");
    aResponse.add("<li>").add(CommonMessages.get__general_ColonSeparator(SchemaTypeName.XS_DATE.getBuiltInTypeLabel(),XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new Date(),SchemaTypeName.XS_DATE))).add("</li>");
    aResponse.add("<li>").add(CommonMessages.get__general_ColonSeparator(SchemaTypeName.XS_DATETIME.getBuiltInTypeLabel(),XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new Date(),SchemaTypeName.XS_DATETIME))).add("</li>");
    aResponse.add("<li>").add(CommonMessages.get__general_ColonSeparator(SchemaTypeName.XS_INTEGER.getBuiltInTypeLabel(),XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(Integer.valueOf(123456),SchemaTypeName.XS_INTEGER))).add("</li>");
    // 123456.5 is exactly representable as a double, so the BigDecimal built from it holds exactly
    // 123456.5.
    aResponse.add("<li>").add(CommonMessages.get__general_ColonSeparator(SchemaTypeName.XS_DECIMAL.getBuiltInTypeLabel(),XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(new BigDecimal(123456.5),SchemaTypeName.XS_DECIMAL))).add("</li>");
    aResponse.add("<li>").add(CommonMessages.get__general_ColonSeparator(SchemaTypeName.XS_BOOLEAN.getBuiltInTypeLabel(),XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(Boolean.TRUE,SchemaTypeName.XS_BOOLEAN)
                                                                        +" - "+ XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(Boolean.FALSE,SchemaTypeName.XS_BOOLEAN))).add("</li>");
    aResponse.add("</ul>");
    aResponse.add("</p>");
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    // The lookup is repeated here because getSystemTaskOrNull takes only a response context, so
    // the same parent paths are read from the request.
    String className = (String)aRequest.getValue(classNamePath);
    String moduleName = (String)aRequest.getValue(modulePath);
    ScheduledSystemTask systemTask = ScheduledTaskUtils.getSystemTaskOrNull(className, moduleName);
    if (systemTask != null)
    {
      if (_schedulerPackageBridge.isConfigurable(systemTask))
      {
        _schedulerPackageBridge.validateInput(systemTask, aRequest);
      }
    }
    else // Unknown class: avoid exceptions; validation not supported
    {
      super.validateInput(aRequest);
    }
  }
}
