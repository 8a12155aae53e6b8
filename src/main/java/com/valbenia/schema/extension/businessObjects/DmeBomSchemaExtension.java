/*
 * Registers schema extensions for one data model. It gives the Relationships table a default
 * hierarchy and display options, then attaches permission rules that return a disabled permission
 * for many services. The rules cover the BOM-to-relationship association, the parent and child
 * relationship associations, and the Relationships table itself. defineExtensions casts its
 * context to SchemaExtensionsHolder to reach the hierarchy setters, and calls setDefaultHierarchy
 * before any rule is registered. It then builds two anonymous rules, one for association
 * selections and one for hierarchy selections, and pairs each with node paths and service keys. No
 * state is kept between calls.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.preferences.HierarchyRootNodeConfiguration;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

/**
 * Schema extension for advanced integration.
 */
@EBXReflection
public final class DmeBomSchemaExtension
extends SchemaExtensionsForAdvancedIntegration
{
  /**
   * The dataset key is never read, so every dataset gets the same null result from this extension.
   */
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    // this function returns NULL
    return null;
  }

  /**
   * Each call below registers one rule for one node path and one service key. A service left out
   * of these calls keeps whatever permission it would otherwise have on that node.
   */
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    // The cast assumes the context passed in also implements SchemaExtensionsHolder. If it does
    // not, a ClassCastException is thrown before the hierarchy or any rule is registered.
    SchemaExtensionsHolder contextHolder = (SchemaExtensionsHolder) aContext;

    // Sets both the hierarchy XML and its display specifics on the Relationships table node.
    setDefaultHierarchy(contextHolder);

    // One shared rule instance, used for every association-field registration below. It has no
    // fields, so sharing it carries no state between nodes.
    ServicePermissionRule<AssociationEntitySelection> hiddenPermissionOnAssociations =
      new ServicePermissionRule<AssociationEntitySelection>()
      {
        // The context argument is not read, so the outcome is the same whatever records are
        // selected.
        @Override
        public UserServicePermission getPermission(ServicePermissionRuleContext<AssociationEntitySelection> aContext)
        {
          // always disabled
          return UserServicePermission.getDisabled();
        }
      };

    // Typed for hierarchy selections because it is registered on the Relationships table node
    // itself, where the default hierarchy below is shown.
    ServicePermissionRule<HierarchyEntitySelection> hiddenPermissionOnHri =
      new ServicePermissionRule<HierarchyEntitySelection>()
      {
        // As with the association rule, the selection in the context does not affect the result.
        @Override
        public UserServicePermission getPermission(ServicePermissionRuleContext<HierarchyEntitySelection> aContext)
        {
          // always disabled
          return UserServicePermission.getDisabled();
        }
      };

    // Attach, Detach, Move, Create, Duplicate, Mass delete, Export to XML, Import from XML

    // permissions on bom/relationship link table
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.CREATE,
      hiddenPermissionOnAssociations);

    // The path is the BusinessObjectModels table path with its Relationships field appended, so
    // the rule targets that association field and not the table.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.DUPLICATE,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.MASSDELETE,
      hiddenPermissionOnAssociations);

    ///////////

    // permissions on parent_relationship children

    // on parent_relationship

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.ASSOCIATION_DETACH,
      hiddenPermissionOnAssociations);

    // Parent relationship association: detach, mass delete, duplicate, export and import are each
    // disabled by a separate call.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.MASSDELETE,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.DUPLICATE,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.EXPORT_TO_XML,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.IMPORT_FROM_XML,
      hiddenPermissionOnAssociations);

    // on child_relationships

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.ASSOCIATION_DETACH,
      hiddenPermissionOnAssociations);

    // Child relationships association: the same pattern as the parent relationship, starting with
    // mass delete and duplicate.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.MASSDELETE,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.DUPLICATE,
      hiddenPermissionOnAssociations);

    ///////////

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.ASSOCIATION_ATTACH,
      hiddenPermissionOnAssociations);

    // Attach is disabled on both the parent and the child association fields.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.ASSOCIATION_ATTACH,
      hiddenPermissionOnAssociations);

    ///////////

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.ASSOCIATION_MOVE,
      hiddenPermissionOnAssociations);

    // Move is disabled on the child association, matching the parent registration just above.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.ASSOCIATION_MOVE,
      hiddenPermissionOnAssociations);

    ///////////

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ParentRelationship),
      ServiceKey.CREATE,
      hiddenPermissionOnAssociations);

    // Creation from the child relationships association is disabled, as it is on the parent just
    // above.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.CREATE,
      hiddenPermissionOnAssociations);

    // Export and import on the child association mirror the parent registrations made earlier.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.EXPORT_TO_XML,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema().add(DmeBomPaths._Root_Relationships._Root_Relationships_ChildRelationships),
      ServiceKey.IMPORT_FROM_XML,
      hiddenPermissionOnAssociations);

    ///////////

    // HIDE CONTEXTUAL MENU ITEMS

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.ASSOCIATION_DETACH,
      hiddenPermissionOnAssociations);

    // On the BusinessObjectModels relationships field, attach, move, import, export and mass
    // delete are added to the create, duplicate and detach rules registered above.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.ASSOCIATION_ATTACH,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.ASSOCIATION_MOVE,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.IMPORT_FROM_XML,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.EXPORT_TO_XML,
      hiddenPermissionOnAssociations);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Relationships),
      ServiceKey.MASSDELETE,
      hiddenPermissionOnAssociations);

    ///////////

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.ASSOCIATION_DETACH,
      hiddenPermissionOnHri);

    // From here the rules target the Relationships table node itself, without an appended field,
    // and use the hierarchy-typed rule.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.EXPORT_TO_XML,
      hiddenPermissionOnHri);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.IMPORT_FROM_XML,
      hiddenPermissionOnHri);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.VALIDATION,
      hiddenPermissionOnHri);

    // Mass move inside the hierarchy view is disabled on the Relationships table node.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.HIERARCHY_MASS_MOVE,
      hiddenPermissionOnHri);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.MASSDELETE,
      hiddenPermissionOnHri);

    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.DUPLICATE,
      hiddenPermissionOnHri);

    // Create is the last service disabled on the Relationships table node.
    aContext.setServicePermissionRuleOnNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      ServiceKey.CREATE,
      hiddenPermissionOnHri);
  }

  /**
   * Writes two defaults on the Relationships table node: the hierarchy XML and an HSpecifics
   * object. The XML defines three levels: Relationships records at the top; Relationships records
   * under them, linked recursively through parent_relationship_fk in the Relationships_links join
   * table; and BusinessObjectModels under those, joined through BOM_Relationship by
   * relationship_fk and bom_fk. The paths inside the XML are literal strings and are not built
   * from DmeBomPaths, so a renamed schema node must also be changed here.
   */
  private void setDefaultHierarchy(SchemaExtensionsHolder contextHolder)
  {
    // DEFAULT HRI FOR RELATIONSHIPS
    contextHolder.setDefaultHierarchyXmlOnTableNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      "<dimension version=\"3\">" +
        "<levelNode>" +
          "<dimensionTablePath>/root/Relationships</dimensionTablePath>" +
          "<reference>target:/root/Relationships</reference>" +
          "<childLevels>" +
            "<levelNode>" +
              "<dimensionTablePath>/root/Relationships</dimensionTablePath>" +
              "<reference>recursive:/root/Relationships_links/parent_relationship_fk</reference>" +
              "<joinPredicate>" +
                "<predicate></predicate>" +
                "<joinTable>Reference:businessObjects_1.0:/root/Relationships_links</joinTable>" +
              "</joinPredicate>" +
              "<childLevels>" +
                "<levelNode>" +
                  "<dimensionTablePath>/root/BusinessObjectModels</dimensionTablePath>" +
                  "<reference>joint:/root/BOM_Relationship/relationship_fk;/root/BOM_Relationship/bom_fk</reference>" +
                "</levelNode>" +
              "</childLevels>" +
            "</levelNode>" +
          "</childLevels>" +
        "</levelNode>" +
      "</dimension>");

    // Holds the display options that are registered alongside the XML at the end of this method.
    HSpecifics hierarchyOptions = new HSpecifics();
    // Orphan display is switched off for this hierarchy.
    hierarchyOptions.setDisplayOrphans(false);

    // Configures the hierarchy root node so it shows a fixed label instead of a record.
    HierarchyRootNodeConfiguration rootConf = new HierarchyRootNodeConfiguration();
      Label label = new Label();
      // The label has English and French texts, using the locales returned by
      // VM.getLocalization().
      label.setLocalizedDocumentations(VM.getLocalization().getEnglish(), "Business objects");
      label.setLocalizedDocumentations(VM.getLocalization().getFrench(), "Objets métier");
    rootConf.setRootNodeLabel(label);
    // The root configuration is attached to the specifics object before that object is registered
    // below.
    hierarchyOptions.setRootConfiguration(rootConf);

    // The specifics are registered on the same table node as the hierarchy XML, so both defaults
    // apply to one hierarchy.
    contextHolder.setDefaultHierarchySpecificsOnTableNode(
      DmeBomPaths._Root_Relationships.getPathInSchema(),
      hierarchyOptions);
  }
}
