/*
 * Presents a record being created to access rules. The session and node are fixed at construction.
 * Every other answer is read from the content holder at call time, so it reflects the holder's
 * current state. The holder also serves as the value context. Its creation-context getters supply
 * the association link, the referencing node and the value contexts of the referencing and
 * association source records.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.AccessRuleForCreateContext;
import com.valbenia.service.Session;

public final class CfAccessRuleForCreateContextImpl implements
      AccessRuleForCreateContext
{


   private final CfContentHolderForCreate<?> contentHolderForCreate;
   private final Session                     session;
   private final SchemaNode                  node;

   public CfAccessRuleForCreateContextImpl(
         final CfContentHolderForCreate<?> aContentHolderForCreate,
         final Session aSession, final SchemaNode aNode)
   {
      super();
      this.contentHolderForCreate = aContentHolderForCreate;
      this.session = aSession;
      this.node = aNode;
   }

   public ValueContext getValueContext()
   {
      // The holder object itself is returned, so rules read its values directly rather than a
      // separate copy.
      return this.contentHolderForCreate;
   }

   public Session getSession()
   {
      return this.session;
   }

   public SchemaNode getNode()
   {
      return this.node;
   }

   public DefinitionMode getDefinitionMode()
   {
      return this.contentHolderForCreate.getDefinitionMode();
   }

   public boolean isDuplication()
   {
      return this.contentHolderForCreate.isForDuplicate();
   }

   public AssociationLink getAssociationLink()
   {
      return this.contentHolderForCreate.getCreationContext_associationLink();
   }

   public SchemaNode getReferencingNode()
   {
      return this.contentHolderForCreate.getCreationContext_referencingNode();
   }

   public ValueContext getReferencingRecordContext()
   {
      return this.contentHolderForCreate
            .getCreationContext_referencingRecordValueContext();
   }

   public ValueContext getAssociationSourceRecordContext()
   {
      return this.contentHolderForCreate
            .getCreationContext_associationSourceRecordValueContext();
   }

}
