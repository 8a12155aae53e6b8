/*
 * Abstract base for schema builders tied to a dataset extension. It keeps the functional schema
 * name, the functional dataset reference and the extension key passed to the constructor, and
 * exposes them to subclasses and callers through final getters.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.SchemaLocation;

@EBXReflection
public abstract class SchemaBuilderForDatasetExtension implements SchemaBuilder {
  
  private final SchemaName functionalSchemaName;
  private final AdaptationReference functionalDstRef;
  private final DataModelExtensionKey extensionKey;
  
  public
  SchemaBuilderForDatasetExtension( SchemaLocation aFunctionalSchemaName, AdaptationReference aFunctionalDstRef, DataModelExtensionKey extensionKey)
  { functionalSchemaName= (SchemaName) aFunctionalSchemaName;
    functionalDstRef= aFunctionalDstRef;
    this.extensionKey= extensionKey;
  }
  
  public final SchemaName getFunctionalSchemaName() { return functionalSchemaName; }
  public final AdaptationReference getFunctionalDstRef() { return functionalDstRef; }
  public final DataModelExtensionKey getExtensionKey() { return extensionKey; }
  
}
