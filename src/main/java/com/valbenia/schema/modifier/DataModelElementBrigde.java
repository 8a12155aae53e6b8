/*
 * Static helpers that create an association on a DataModelField through one of three kinds of link
 * (link table, foreign key or XPath predicate). Each helper then casts the result to
 * DmmBeanAssociation so it can record the given container extension key on it, and returns the
 * association.
 */
package com.valbenia.schema.modifier;

import com.daldador.base.schema.definition.DmmBeanAssociation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.dynamic.BeanAssociation;

/**
 * Creates associations on a field and attaches them to a container extension.
 */
@EBXAddonAPI
public final class DataModelElementBrigde {

  public static BeanAssociation addAssociationByLinkTable(DataModelField aField,
      Path linkTablePath, Path fieldToSource, Path fieldToTarget,
      DataModelExtensionKey aContainerExtension) {
    BeanAssociation association = aField.addAssociationByLinkTable(linkTablePath, fieldToSource,
        fieldToTarget);
    // A link-table association comes back null when the link table is not found, so the extension
    // is set only on one that was created, and null is passed on to the caller.
    if (association != null) {
      ((DmmBeanAssociation) association).setContainerExtension(aContainerExtension);
    }
    return association;
  }

  public static BeanAssociation addAssociationByForeignKey(DataModelField aField, Path fieldToSource,
      DataModelExtensionKey aContainerExtension) {
    // fieldToSource may be null, as DataModelField allows for this method.
    BeanAssociation association = aField.addAssociationByForeignKey(fieldToSource);
    ((DmmBeanAssociation) association).setContainerExtension(aContainerExtension);
    return association;
  }

  public static BeanAssociation addAssociationOverXPath(DataModelField aField, String aPredicate,
      DataModelExtensionKey aContainerExtension) {
    BeanAssociation association = aField.addAssociationOverXPath(aPredicate);
    ((DmmBeanAssociation) association).setContainerExtension(aContainerExtension);
    return association;
  }
}
