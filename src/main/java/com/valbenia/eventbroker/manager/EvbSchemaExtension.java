package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

/**
 * 
 * Schema configurator of manager data space.
 * 
 */
@EBXReflection
public final class EvbSchemaExtension extends SchemaExtensionsForAdvancedIntegration
{
  /* AccessRule for hidden & read/only fields in creation */
  private static final AccessRule ACCESS_RULE_FOR_ID = new AccessRule()
                                                     {
                                                       @Override
                                                       public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession, SchemaNode aNode)
                                                       {
                                                         // On the dataset itself, with no record yet as in a
                                                         // creation form, the id is hidden; on an existing
                                                         // record it is shown read-only.
                                                         if (aDataSetOrRecord.isSchemaInstance())
                                                         {
                                                           return AccessPermission.getHidden();
                                                         }
                                                         return AccessPermission.getReadOnly();
                                                       }
                                                     };

  @Override
  public final void defineExtensions(SchemaExtensionsContext aContext)
  {
    // EvbTopic
    Path topicTablePath = EvbPaths._Root_EvbTopic.getPathInSchema();
    // The true flag extends the rule to every descendant, so no field of this table can be edited
    // through the UI; records change only programmatically.
    aContext.setAccessRuleOnNodeAndAllDescendants(topicTablePath, true, AccessRule.ALWAYS_READ_ONLY);
    // A specific rule for the id node on top of the table-wide read-only rule.
    aContext.setAccessRuleOnNode(topicTablePath.add(EvbPaths._Root_EvbTopic._Id), ACCESS_RULE_FOR_ID);

    // EvbSubscriber
    Path subscriberTablePath = EvbPaths._Root_EvbSubscriber.getPathInSchema();
    aContext.setAccessRuleOnNodeAndAllDescendants(subscriberTablePath, true, AccessRule.ALWAYS_READ_ONLY);
    // Same id handling as for topics.
    aContext.setAccessRuleOnNode(subscriberTablePath.add(EvbPaths._Root_EvbSubscriber._Id), ACCESS_RULE_FOR_ID);

    // EvbLink
    Path linkTablePath = EvbPaths._Root_EvbLink.getPathInSchema();
    // Link rows get no id rule; the whole table stays read-only.
    aContext.setAccessRuleOnNodeAndAllDescendants(linkTablePath, true, AccessRule.ALWAYS_READ_ONLY);
  }

  /**
   * Returns the name of the given data space
   */
  @Override
  public final UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  { 
    // The same label is returned for every data set key; the argument is not used.
    return CoreMessages.get_EventBroker_Instance_Label();
  }

  /**
   * Returns the description of the given data space.
   */
  @Override
  public final UserMessage getDataSetDescription(AdaptationReference aDataSetKey)
  {
    // The same description is returned for every data set key.
    return CoreMessages.get_EventBroker_Instance_Description();
  }

  /**
   * Returns <code>true</code>: the schema depends on the <code>ReservedHome</code>.
   * 
   * @return <code>true</code>.
   */
  @Override
  public final boolean isDependentOnReservedHome()
  {
    return true;
  }

  /**
   * Returns <code>true</code>: the schema is compiled in one shot.
   *
   * @return <code>true</code>.
   */
  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  /**
   * Returns the link to the section in the product documentation that describes the nodes and the
   * schema of the given data space.
   */
  @Override
  public final LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext)
  {
    return LinksToDocumentationAdvanced.ENGINE.ADMIN_OTHER_EVENTBROKER;
  }
}
