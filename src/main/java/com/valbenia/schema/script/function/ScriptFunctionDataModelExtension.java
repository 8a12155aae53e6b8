package com.valbenia.schema.script.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;

import java.util.Objects;

/**
 * Script function {@link DataModelExtension DataModelExtension} implementation
 * 
 */
public final class ScriptFunctionDataModelExtension implements DataModelExtension {

    /**
     * Built-in key under which this extension is registered; from(Schema) looks it up with the
     * same key.
     */
    static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("function");

    private final Adaptation metadata;

    private ScriptFunctionDataModelExtension(DataModel aDataModel, Adaptation aMetadata) {
        // Only the Schema implementation of DataModel is accepted, so any other data model fails
        // when the extension is built.
        if (!(aDataModel instanceof Schema)) {
            throw new EbxRuntimeException("The data model is not a schema");
        }
        // The extension dataset holds the script table read by getScript, so it may not be null.
        metadata = Objects.requireNonNull(aMetadata);
    }

    public static ScriptFunctionDataModelExtension build(NewDataModelExtensionContext aContext) {
        DataModel dataModel = aContext.getDataModelContext().getDataModel();
        Adaptation metadata = aContext.getExtensionContent().getExtensionDataset();
        return new ScriptFunctionDataModelExtension(dataModel, metadata);
    }

    /**
     * Returns the script function {@link DataModelExtension DataModelExtension} from specified {@link Schema Schema}
     * <p>
     * Throws {@link EbxRuntimeException EbxRuntimeException} if extension is not found.
     * </p>
     * 
     * @param aSchema schema which should contains the requested DataModelExtension
     * @return The script function DataModelExtension found
     */
    public static ScriptFunctionDataModelExtension from(Schema aSchema) {
        // A missing extension is an error rather than a null result. The cast assumes that
        // whatever is registered under KEY is this class.
        DataModelExtension extension = aSchema.getDataModelExtension(KEY);
        if (extension == null) {
            throw new EbxRuntimeException("Extension '" + KEY.format() + "' not found");
        }
        return (ScriptFunctionDataModelExtension) extension;
    }

    /**
     * No setup work is done; getScript reads the metadata on every call.
     */
    @Override
    public void setup(SetupContext aContext) {

    }

    /**
	 * Get the script associated to a schema node 
	 * 
	 * @param aNode a schema node
	 * @return The script, null if not found in metadata
	 */
	public String getScript(SchemaNode aNode) {
		if (aNode == null){
            throw new IllegalArgumentException();
        }
		// Script records are keyed by the node's formatted schema path. For example, a field at
		// /root/table/field is looked up with the primary key "/root/table/field".
		AdaptationTable table = metadata.getTable(ScriptFunctionPaths._ScriptFunction.getPathInSchema());
		Adaptation scriptRecord = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aNode.getPathInSchema().format()));
		if (scriptRecord == null){
			return null;
		}
		return scriptRecord.getString(ScriptFunctionPaths._ScriptFunction._Script);
	}

}
