/*
 * Holds the options for importing a data model from a source schema: the schema name, an optional
 * source path and three flags. By default the flags import the model configuration, keep Java
 * components and do not ignore compilation errors; the setters change them before the options are
 * read.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

@EBXInternalAPI
public final class DataModelImportSpec {

	private final SchemaName sourceSchema;
	/**
	 * Null when the object is built with the single-argument constructor.
	 */
	private final List<String> srcPath;
	private boolean importModelConfiguration = true;
	private boolean ignoreJavaComponents = false;
	private boolean ignoreAllCompilationErrors = false;

	public DataModelImportSpec(SchemaName aSourceSchema) {
		this(aSourceSchema, null);
	}

	public DataModelImportSpec(SchemaName aSourceSchema, List<String> aSrcPath) {
		this.sourceSchema = aSourceSchema;
		this.srcPath = aSrcPath;
	}

	public SchemaName getSourceSchema() {
		return sourceSchema;
	}

	public List<String> getSrcPath() {
		return srcPath;
	}

	public boolean importModelConfiguration() {
		return importModelConfiguration;
	}

	public void importModelConfiguration(boolean importModelConfiguration) {
		this.importModelConfiguration = importModelConfiguration;
	}

	public boolean ignoreJavaComponents() {
		// On a cloud VM this reports true, whatever value the setter was given.
		return VM.isCloud() || ignoreJavaComponents;
	}

	public void setIgnoreJavaComponents(boolean ignoreJavaComponents) {
		this.ignoreJavaComponents = ignoreJavaComponents;
	}

	public boolean isIgnoreAllCompilationErrors() {
		return ignoreAllCompilationErrors;
	}

	public void setIgnoreAllCompilationErrors(boolean ignoreAllCompilationErrors) {
		this.ignoreAllCompilationErrors = ignoreAllCompilationErrors;
	}

}
