/*
 * Supplies a data model through a builder, plus the class of objects that model describes.
 */
package com.valbenia.schema.dynamic.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.dynamictyping.DataModelBuilder;

@EBXInternalAPI
public interface DynamicSchemaDefinition {
	public void buildDataModel(DataModelBuilder aBuilder);
	public Class<?> getObjectClass();
}
