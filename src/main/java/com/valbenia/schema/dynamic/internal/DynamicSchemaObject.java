/*
 * Wraps a key, a module name, a schema definition and an object as an ExtendedTypedObject and
 * hands it to the typed extensions registry. The static compileAndRegister is the only way to
 * create one, because the constructor is private. Building the data model and reporting the object
 * class are delegated to the definition. Parameter names come from the key parsed as a path, with
 * the requested path appended, so every parameter path of one object starts with its key.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.ExtendedTypedObject;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;

@EBXInternalAPI
public final class DynamicSchemaObject implements ExtendedTypedObject {

	/**
	 * Builds the wrapper and registers it with the given UI builder in one call, so no
	 * unregistered instance escapes.
	 */
	public static void compileAndRegister(String aKey,ModuleName aModuleName,DynamicSchemaDefinition aSchemaDefinition,Object anObject,UIBuilder aBuilder)
	{
		TypedExtensionsRegistryBridge.registerAndCompileEntry(new DynamicSchemaObject( aKey, aModuleName, aSchemaDefinition, anObject), aBuilder);
	}

	private final String key;
	private final ModuleName moduleName;
	private final DynamicSchemaDefinition schemaDefinition;
	private final Object object;

	private DynamicSchemaObject(
			String aKey, ModuleName aModuleName,
			DynamicSchemaDefinition aSchemaDefinition, Object anObject) {
		super();
		key = aKey;
		moduleName = aModuleName;
		schemaDefinition = aSchemaDefinition;
		object = anObject;
	}

	@Override
	public void buildDataModel(DataModelBuilder aBuilder) {
		schemaDefinition.buildDataModel(aBuilder);
	}
	
	@Override
	public ParameterName getParameterName(Path aPath) {
		// The key must be parseable by Path.parse; the node path is appended to it, so each
		// parameter name is scoped under this object's key.
		return ParameterName.forPath(Path.parse(this.key).add(aPath));
	}
	
	@Override
	public ModuleName getModuleName() {
		return moduleName;
	}

	@Override
	public String getTypedObjectBeanKey() {
		return key;
	}

	@Override
	public Class<?> getObjectClass() {
		return schemaDefinition.getObjectClass();
	}
	
	@Override
	public Object getObject() {
		return object;
	}
}
