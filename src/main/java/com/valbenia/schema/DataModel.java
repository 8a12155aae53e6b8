/*
 * Read-only view of a data model: its root schema node, extensions looked up by key, validation
 * message threshold as a nullable Integer, error flag, schema location and business object models.
 */
package com.valbenia.schema;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXPublicAddition;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.businessObjects.DataModelBusinessObjectModels;

/**
 * A data model.
 *
 */
@EBXAddonAPI
@EBXPublicAddition
public interface DataModel {
  SchemaNode getRootNode();

  DataModelExtension getDataModelExtension(DataModelExtensionKey aKey);

  Integer getValidationMessageThreshold();

  boolean hasErrors();
  SchemaLocation getSchemaLocation();
  DataModelBusinessObjectModels getBusinessObjectModels();
}
