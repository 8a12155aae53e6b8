package com.valbenia.ui.dynamictyping;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderOnTransientSchema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TypeFacade;
import com.valbenia.build.EBXReflection;

/**
 * The schema builder that is used to compile a given {@link TypedObject} bean
 * and build its related Schema.
 * <p>
 * This class is calling the {@link TypedObject#buildDataModel(DataModelBuilder)}
 * method.
 * 
 * 
 */
@EBXReflection
final class TypedObjectSchemaBuilder implements
    SchemaBuilderOnTransientSchema
{
    
  // 
    // Fields
    // 

    private final TypedObject typedObject;

    // 
    // Constructor
    // 

    /**
     * Creates a new instance of TypedObjectSchemaBuilder
     * 
     * @param aTypedObject
     *            A TypedObject object
     */
    TypedObjectSchemaBuilder(TypedObject aTypedObject)
    {
        this.typedObject = aTypedObject;
    }

    // 
    // Implementation of SchemaBuilderOnTransientSchema
    // 

    @Override
    public String getNameForSchemaLocation()
    {
        // The schema location name includes the typed object's toString, so it varies with that
        // output.
        return "typedExtension:{" + this.typedObject + "}";
    }

    @Override
    public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
    {
        // The global element is declared under the last step of ROOT_PATH. That is why
        // TypedExtensionEntry finds the compiled root at ROOT_PATH.
        final TypeFacade facade = aSchema.createTypeFacadeOnGlobalElementDeclaration(TypedObject.ROOT_PATH.getLastStep());
        facade.setValueAccessSpecString("RW");
        // An ExtendedTypedObject whose getObjectClass returns null leaves the class to instantiate
        // unset. A plain typed object is instantiated as its own class.
        if (this.typedObject instanceof ExtendedTypedObject) {
            Class<?> clazz = ((ExtendedTypedObject) this.typedObject).getObjectClass();
            if (clazz != null) {
                facade.setClassToInstantiate(clazz);
            }
        } else {
            facade.setClassToInstantiate(this.typedObject.getClass());
        }
        // The builder is created after the root facade is configured. buildDataModel then adds
        // labels, children and facets on top.
        DataModelBuilder builder = new DataModelBuilder(facade, aCompiler);
        typedObject.buildDataModel(builder);
    }
}
