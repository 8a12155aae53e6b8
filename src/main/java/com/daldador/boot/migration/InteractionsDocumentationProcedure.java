/*
 * Gives the interactions dataset a localized label from CoreMessages, with no description, when
 * that dataset exists in the given home; if it is absent the procedure does nothing.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

class InteractionsDocumentationProcedure implements Procedure {

   final AdaptationHome interactionsHome;
   final Migrate_V4_V5 stronger;


   InteractionsDocumentationProcedure(Migrate_V4_V5 migration, AdaptationHome home) {
      this.stronger = migration;
      this.interactionsHome = home;
   }

   @Override
   public void execute(ProcedureContext context) throws Exception {
      // Privileges are enabled for the whole context before the lookup and the documentation
      // write.
      context.setAllPrivileges(true);
      Adaptation instance = this.interactionsHome.findAdaptationOrNull(InteractionHomeSpec.INSTANCE);

      try {
         if(instance == null) {
            return;
         }
      } catch(Exception e) {
         throw e;
      }

      // With a null description only labels are set; the cast that follows requires the context to
      // be a ProcedureContextImpl.
      LabelDescription description = new LabelDescription();
      description.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Interactions_Label(), null);
      ((ProcedureContextImpl)context).setLocalizedDocumentation(instance, description);
   }
}
