package com.valbenia.ui.dynamictyping;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * A registry entry in a {@link TypedExtensionsRegistry}. Such an entry is a
 * {@link TypedObject} bean whose schema was compiled and bound to a
 * {@link TNode}.
 * 
 * 
 */
@EBXInternalAPI
public final class TypedExtensionEntry
{
    // 
    // Fields
    // 

    private final Object bean;
    /**
     * All three fields are fixed at construction. The registry replaces the whole entry rather
     * than changing it.
     */
    private final TNode rootNode;
    private final Path locationInContext;

    // 
    // Constructors
    // 

    protected TypedExtensionEntry(
        String aTypedObjectKey,
        TypedObject aTypedObject,
        ModuleName aModuleName,
        AdaptationHome aHome)
    {
        // The schema comes from the typed object's own buildDataModel, through the schema builder.
        TypedObjectSchemaBuilder schemaBuilder = new TypedObjectSchemaBuilder(aTypedObject);
        SchemaOnBuilderName schemaName = SchemaName.forJavaBuilder(schemaBuilder, aModuleName);
        Schema schema;
        // Without a home, the schema is resolved outside the repository. With a home, it is fully
        // compiled against that home.
        if (aHome == null)
            schema = schemaName.resolveOutsideRepository();
        else
            schema = schemaName.resolveByEnsuringFullCompilation(aHome);
        // A schema with errors aborts construction, so no entry is built or registered for it.
        if (schema.hasErrors())
            throw new RuntimeException("Schema has errors, see kernel log for details.");
        // The entry's root is the node at TypedObject.ROOT_PATH, not the schema root.
        this.rootNode = schema.getRootTNode().getTNode(TypedObject.ROOT_PATH);

        this.locationInContext = TypedExtensionsHelper.getExtensionPath(aTypedObjectKey);
        
        // An ExtendedTypedObject supplies its own bean, or a fresh instance of the compiled root
        // node when getObject returns null. Any other typed object is its own bean.
        if(aTypedObject instanceof ExtendedTypedObject)
        {
            Object bean =  ((ExtendedTypedObject) aTypedObject).getObject();
            if(bean==null) 
                bean=this.rootNode.createNewInstance();
            
            this.bean = bean;
        }
        else  
            this.bean = aTypedObject;
    }

    // 
    // Read accessors
    // 

    /**
     * Gets the {@link TypedObject} bean of this entry.
     * 
     * @see #getRootNode()
     */
    public Object getBean()
    {
        return this.bean;
    }

    /**
     * Gets the schema {@link TNode} that was compiled from the bean.
     */
    public TNode getRootNode()
    {
        return this.rootNode;
    }

    /**
     * The path in context where the {@link TypedObject} bean is located.
     */
    public Path getLocationInContext()
    {
        return this.locationInContext;
    }

}
