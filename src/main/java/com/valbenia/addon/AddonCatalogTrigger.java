/*
 * Keeps the add-on license key in step with the add-on catalog table by calling the license update
 * with the record's add-on ID after a create, modify or delete. For deletion the ID is read in the
 * before-delete handler and handed to the after-delete handler through a session attribute named
 * after this class, so both handlers must run in that order within the same session.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

/**
 * Trigger that updates the add-on license key whenever an add-on catalog record is created, modified or deleted.
 */
@EBXReflection
public final class AddonCatalogTrigger extends TableTrigger
{
   @Override
   public void setup(TriggerSetupContext aContext)
   {
   }
   
   @Override
   public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
   {
      final String addonId = aContext.getAdaptationOccurrence().getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
      handleChange(addonId, aContext);
   }
   
   @Override
   public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
   {
      final String addonId = aContext.getAdaptationOccurrence().getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
      handleChange(addonId, aContext);
   }
   
   @Override
   public void handleBeforeDelete(BeforeDeleteOccurrenceContext aContext) throws OperationException
   {
      final String addonId = aContext.getAdaptationOccurrence().getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
      // Stores the ID for the after-delete handler, which reads it from the session instead of
      // from the record.
      aContext.getSession().setAttribute(getClass().getName(), addonId);
   }
   
   @Override
   public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException
   {
      final String addonId = (String) aContext.getSession().getAttribute(getClass().getName());
      handleChange(addonId, aContext);
      // Clears the attribute so the ID does not linger in the session after the delete has been
      // handled.
      aContext.getSession().setAttribute(getClass().getName(), null);
   }
   
   private void handleChange(String addonId, TableTriggerExecutionContext aContext)
   {
      AddonAccessor.updateLicenseKey(addonId, aContext.getAdaptationHome().getRepository());
   }
}
