/*
 * Names a data model variant by pairing a base schema name with an identifier, a referred dataset
 * and a modifier class name. Streams, file, existence, module, location resolution and the schema
 * builder are all delegated to the base schema, so a variant loads the same model source. Only the
 * formatted name and the descriptive texts combine the variant's own fields.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.ModuleName;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.DataModelVariant;
import com.valbenia.schema.SchemaLocation;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

public final class SchemaVariantName extends SchemaName implements DataModelVariant {

    private final UUID uuid;
    private final SchemaName baseSchema;
    private final AdaptationReference referredDataset;
    private final String modifier_className;

    /**
     * Passes false, null and a bracketed description to the superclass, built from the id, the
     * base schema's unique name and the dataset name. The id, base schema and dataset must be
     * non-null, because all three are dereferenced here.
     */
    SchemaVariantName(UUID uuid,
                      SchemaName aBaseSchema,
                      AdaptationReference aReferredDataset,
                      String aModifier_className) {
        super(false,
              null,
              "[Id: " + uuid.format() + ", base schema:" + aBaseSchema.getUniqueName() + ", referred dataset:" + aReferredDataset.getStringName() + " ]");
        this.uuid = uuid;
        this.baseSchema = aBaseSchema;
        this.referredDataset = aReferredDataset;
        this.modifier_className = aModifier_className;
    }

    @Override
    public boolean isSchemaVariant() {
        return true;
    }

    @Override
    public InputStream getExtensionInputStream(DataModelExtensionKey aKey, Repository aRepository) throws Exception {
        return baseSchema.getExtensionInputStream(aKey,aRepository) ;
    }

    @Override
    public SchemaName resolveLocationString(String aURI) throws IllegalArgumentException {
        return baseSchema.resolveLocationString(aURI);
    }

    @Override
    protected SchemaBuilder createSchemaBuilder() {
        return SchemaNameBridge.getSchemaBuilder(baseSchema);
    }

    @Override
    public File getFileOrNull() {
        return baseSchema.getFileOrNull();
    }

    @Override
    public boolean exists(Repository aRepository) {
        return baseSchema.exists(aRepository);
    }

    @Override
    public InputStream getInputStream() throws Exception {
        return baseSchema.getInputStream();
    }

    @Override
    public InputStream getInputStream(Repository aRepository) throws Exception {
        return baseSchema.getInputStream(aRepository);
    }

    /**
     * Builds a colon-separated URN from the id, the modifier class name, the dataset name and the
     * base schema's formatted name. A null modifier appears as the text "null".
     */
    @Override
    public String format() {
        String format = "urn:ebx:variant:" + this.uuid.format()
                                           + ":" + this.modifier_className
                                           + ":" + this.referredDataset.getStringName()
                                           + ":" + this.baseSchema.format();
        return format;
    }

    /**
     * Unlike format, this text leaves out the dataset and the modifier when they are null, and it
     * shows the base schema in its locale-specific form.
     */
    @Override
    public String toStringInfo(Locale aLocale) {
        StringBuilder sb = new StringBuilder();
        sb.append("SchemaVariantName [").append("Id: " + this.uuid).append(" baseSchema : " + this.baseSchema.toStringInfo(aLocale));
        if(this.referredDataset != null) {
            sb.append(" referredDataset : " + this.referredDataset.getStringName());
        }
        if(this.modifier_className != null) {
            sb.append(" data model modifier : " + this.modifier_className);
        }
        sb.append("]");
    	return sb.toString();
    }

    @Override
    public ModuleName getModuleNameObject(Repository aRepository) {
        return baseSchema.getModuleNameObject(aRepository);
    }

    @Override
    public String getModuleName() {
        return baseSchema.getModuleName();
    }

    @Override
    public SchemaLocation getBaseSchema() {
        return this.baseSchema;
    }

    @Override
    public AdaptationReference getReferredDataset() {
        return this.referredDataset;
    }

    public String getDataModelModifier_className() {
        return this.modifier_className;
    }

    public final UUID getUuid() {
        return this.uuid;
    }
}
