package com.daldador.adaptation;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

public final class AutoIncrementSchemaDefinition {

    private SchemaName schemaName;

    private static AutoIncrementSchemaDefinition singleton = null;
    
    private static final String valueAccessSpec=fromXoredChars(toXoredChars(""));
    
	public static SchemaName getSchemaNameFor(SchemaBuilder builder)
	{
		if (singleton == null)
			singleton = new AutoIncrementSchemaDefinition();
		return singleton.getSchemaName(builder);
	}
	
    private SchemaName getSchemaName(SchemaBuilder builder)
    {
        if (this.schemaName == null)
        	this.schemaName = this.buildSchemaName(builder);
        return this.schemaName;
    }
	
    private SchemaName buildSchemaName(SchemaBuilder builder)
    {
        return SchemaName.forJavaBuilder(builder, ModuleName.ROOT_NAME);
    }

	public static void osdDefineType(Schema schema) {
        schema.getValidationSpec().setDisableMinOccursCheck(true);
        
        LabelDescription.osdDefineType(schema);
            
        TypeFacade root = schema.createTypeFacadeOnGlobalElementDeclaration(RtaRepositoryAdaptationPaths._repositoryKey);
        root.setSchemaExtensionsClassName(AutoIncrementSchemaExtensions.class.getName());
        root.setValueAccessSpecString(valueAccessSpec);
        root.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Label(_ProductInfo.getProductName()));
        root.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Description());
        
        defineSequencesType(root);
    }
    
    private static void defineSequencesType(TypeFacade root) {
        {
        	root.createComplexSubType(RtaRepositoryAdaptationPaths._sequencesKey);
            TypeFacade sequences = root.createComplexSubTypeFacade(RtaRepositoryAdaptationPaths._sequencesKey);
            sequences.setMinOccurs(0);
            sequences.setMaxOccursAsUnbounded();
            sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Auto_Increments_Label());
            sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Auto_Increments_Description());
            List<Path> lstPKs = new ArrayList<Path>();
            lstPKs.add(Path.ROOT.add(RtaRepositoryAdaptationPaths._sequences_schemaKey));
            lstPKs.add(Path.ROOT.add(RtaRepositoryAdaptationPaths._sequences_pathKey));
            sequences.setTypeAsTable(lstPKs);
            {
            	sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_schemaKey, new TypeString());
                sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Schema_Label());
                sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Schema_Description());
                sequences.setMinOccurs(1);
                sequences.setMaxOccurs(1);
            }
            {
            	sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_pathKey, new TypeString());
                sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Path_Label());
                sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Path_Description());
                sequences.setMinOccurs(1);
                sequences.setMaxOccurs(1);
            }
            {
            	sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_currentValueKey, new TypeInteger());
                sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Current_Value_Label());
                sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Current_Value_Description());
                sequences.setMinOccurs(1);
                sequences.setMaxOccurs(1);
            }            
        }
	}

	public static AutoIncrementSchemaDefinition getSINGLETON() {
		return singleton==null ? singleton = new AutoIncrementSchemaDefinition() : singleton;
	}	
	
	private static char[]toXoredChars(String str){
		char[]chars=str.toCharArray();
		if(chars.length<2)
			chars[0]^=58;
		return chars;
	}
	
	private static String fromXoredChars(char[]chars){
		for(int length=chars.length,i=0;length>i;i++){
			chars[i]^="g68$:".charAt(i%'\u0005');
		}
		return new String(chars).intern();
	}

}
