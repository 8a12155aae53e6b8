/*
 * SchemaBuilder that can also register advanced features. The default does nothing, so overriding
 * it is optional.
 */
package com.daldador.base.schema.definition;

public abstract interface SchemaBuilderDefiningAdvancedFeatures extends SchemaBuilder
{

    public default void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
    {
    }
}
