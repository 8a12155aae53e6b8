/*
 * Writes one localized line stating when the adaptation of the current value context was created
 * and, if it changed later, when it was last modified. getPersistenceInfo chooses among six
 * messages: creation only or creation and update, each for a data model, a workflow model or any
 * other dataset, judged from the dataset's schema name. Dates and times are formatted by the
 * session's display policy.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.Date;

/**
 * Tools for automatic generation of a widget computing
 * and displaying information about the creation and the last
 * update date.
 */
public final class UIPersistenceInfoWidget extends UISimpleCustomWidget
  {

  
  public UIPersistenceInfoWidget( Path aNodePath , WidgetFactoryContext aContext )
    {
    super( aNodePath , aContext );
    }

  @Override
  public void write( WidgetWriter aWriter , WidgetDisplayContext aContext )
    {
    ValueContext valueContext=aContext.getValueContext();
    // Converts the context's adaptation to CfContent and appends the text built for the writer's
    // session. An empty string is written when there is nothing to show.
    aWriter.add(getPersistenceInfo(AdaptationBridge.toCfContent(valueContext.getAdaptationInstance()), aWriter.getSession()));
    }


  public final String getPersistenceInfo( CfContent anInstance , Session aSession )
    {
    if(anInstance==null)
      {
      return "";
      }
    // The session must be a SessionImpl, since it is cast to reach the display policy.
    DisplayPolicyImpl displayPolicy=((SessionImpl)aSession).getDisplayPolicy();
    Date createdTime=anInstance.getTimeOfCreation();
    // Without a creation time nothing is shown, even if a modification time exists.
    if(createdTime==null)
      {
      return "";
      }
    String creationDate=displayPolicy.formatTypeDate(createdTime);
    String creationTime=displayPolicy.formatTypeTime(createdTime);
    Date lastSavedTime=anInstance.getTimeOfLastModification();
    // The update form is used only when a modification time exists and differs from the creation
    // time, so a modification stamped with the creation instant shows creation only.
    if(lastSavedTime!=null && !lastSavedTime.equals(createdTime))
      {
      String updateDate=displayPolicy.formatTypeDate(lastSavedTime);
      String updateTime=displayPolicy.formatTypeTime(lastSavedTime);
      SchemaName schemaName=anInstance.getDataset().getSchemaName();
      // The data model test comes first, then the workflow model test; any other schema falls back
      // to the dataset message.
      if(RepositoryConstants.isDMASchema(schemaName))
        {
        return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_DataModel_CreationAndUpdate(creationDate, creationTime, updateDate, updateTime));
        }
      if(RepositoryConstants.isWorkflowDefinitionSchema(schemaName))
        {
        return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_WorkflowModel_CreationAndUpdate(creationDate, creationTime, updateDate, updateTime));
        }
      return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_DataSet_CreationAndUpdate(creationDate, creationTime, updateDate, updateTime));
      }
    SchemaName schemaName=anInstance.getDataset().getSchemaName();
    if(RepositoryConstants.isDMASchema(schemaName))
      {
      return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_DataModel_Creation(creationDate, creationTime));
      }
    if(RepositoryConstants.isWorkflowDefinitionSchema(schemaName))
      {
      return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_WorkflowModel_Creation(creationDate, creationTime));
      }
    return displayPolicy.formatUserMessage(CommonMessages.get_PersistenceInfo_DataSet_Creation(creationDate, creationTime));
    }
  }
