package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

/**
 * Extensions activated on the master schema.
 */
@EBXReflection
public final class MasterSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
  /**
   * Evaluated on each permission check. Access is hidden when the d3 repository has no master
   * repository, read-write only while the broadcast queue is empty, and read-only otherwise. This
   * keeps the configuration from being edited while broadcasts are queued.
   */
  private static final class AccessRuleOnConfig implements AccessRule
  {
    @Override
    public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
    {
      final D3Repository d3Repository = D3Repository.getD3Repository();
      MasterRepository masterRepository = d3Repository.getMasterRepository();
      
      // Master installed ?
      if (masterRepository == null)
      {
        // Hidden rather than read-only, because without a master repository there is no broadcast
        // state to judge against.
        return AccessPermission.getHidden();
      }
      
      // Edition is allowed only when queue is empty (no broadcasts in progress)...
      final BroadcastQueue broadcastQueue = BroadcastQueue.getInstance();
      if (broadcastQueue.isQueueEmpty())
      {
        return AccessPermission.getReadWrite();
      }
      
      // ...not allowed otherwise
      return AccessPermission.getReadOnly();
    }
  }
  
  /**
   * Same value for each data set.
   */
  @Override
  public final UserMessage getDataSetDescription(AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_D3_Master_Description();
  }

  /**
   * Same value for each data set.
   */
  @Override
  public final UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_D3_Master_Label();
  }
  
  /**
   * The schema depends on the D3 home.
   */
  @Override
  public final boolean isDependentOnReservedHome()
  {
    return true;
  }
  
  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }  

  /**
   * Validation always done.
   */
  @Override
  public final boolean isNotConcernedByIncrementalValidation()
  {
    return false;
  }

  /**
   * Extensions (UI stuff).
   */
  @Override
  public final void defineExtensions(SchemaExtensionsContext context)
  {
    // Read-only when not in master mode
    if (!VM.properties.getD3Properties().getMode().isMaster())
    {
      // Set the access rule on the root of the schema
      context.setAccessRuleOnInstance(AccessRule.ALWAYS_READ_ONLY);
      // Outside master mode the whole instance stays read-only, and none of the finer rules below
      // are registered.
      return;
    }
    
    // Rights on the delivery branches, the profiles and the association delivery branch profiles 
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._DeliveryBranch.getPathInSchema(), true, new AccessRuleOnConfig());
    // The rule keeps no state, so a separate instance per node behaves the same as a shared one.
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._DeliveryProfile.getPathInSchema(), true, new AccessRuleOnConfig());
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._BranchProfileAssociation.getPathInSchema(), true, new AccessRuleOnConfig());
    
    // Rights on the "Delivery branch" not editable
    context.setAccessRuleOnNode(MasterPaths._DeliveryBranch.getPathInSchema().add(MasterPaths._DeliveryBranch._CurrentVersion),
        AccessRule.ALWAYS_READ_ONLY);

    // Severity threshold editable only when no broadcast is in progress
    context.setAccessRuleOnNode(MasterPaths._DeliveryBranch.getPathInSchema().add(MasterPaths._DeliveryBranch._SeverityThreshold),
        new AccessRuleOnConfig());

    // Rights on the slaves, the broadcast history, slave registration log and the history table (all read-only)
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._Slave.getPathInSchema(), true, AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._BroadcastHistory.getPathInSchema(), true, AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._SlaveRegistrationLog.getPathInSchema(), true, AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNodeAndAllDescendants(MasterPaths._History.getPathInSchema(), true, AccessRule.ALWAYS_READ_ONLY);
    
    // For SOAP and JMS fields, access rule hide if null
    final AccessRule hideIfNull = new AccessRule()
    {
      @Override
      public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
      {
        // With no record, the field is read-only. Outside a table record, it is hidden. Inside a
        // record, it is hidden when its value is null and read-only otherwise, so these fields are
        // never editable, only shown when filled.
        if (anAdaptation == null)
        {
          return AccessPermission.getReadOnly();
        }
        if (!anAdaptation.isTableOccurrence())
        {
          return AccessPermission.getHidden();
        }
        if (aNode == null)
        {
          return AccessPermission.getReadOnly();
        }
        if (anAdaptation.get(aNode.getPathInAdaptation()) == null)
        {
          return AccessPermission.getHidden();
        }
        return AccessPermission.getReadOnly();
      }      
    };
    // Applied only to the JMS and SOAP communication-layer fields of slave records. A slave
    // therefore shows only the layer that has a value.
    context.setAccessRuleOnNode(MasterPaths._Slave.getPathInSchema().add(MasterPaths._Slave._CommunicationLayer_Jms),
        hideIfNull);
    context.setAccessRuleOnNode(MasterPaths._Slave.getPathInSchema().add(MasterPaths._Slave._CommunicationLayer_Soap),
        hideIfNull);
  }

  /**
   * Documentation.<br>
   */
  @Override
  public final LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext)
  {
    return LinksToDocumentationAdvanced.ENGINE.D3;
  }
}
