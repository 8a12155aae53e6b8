package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;

/**
 * Holds the resource bundle declaration of a schema for translation of UI labels.
 */
public final class SchemaResourceBundleHolder {

    /**
     * Used only for NOT_DEFINED. Both fields are null, so isResourceBundleDefined returns false.
     */
    private SchemaResourceBundleHolder() {
	classLoader = null;
	bundleBaseName = null;
    }

    public SchemaResourceBundleHolder(ClassLoader aClassLoader, String aBundleBaseName) {
	classLoader = aClassLoader;
	bundleBaseName = aBundleBaseName;
    }

    /**
     * Class loader to use to load the specified resource bundle.
     *
     * @return a class loader
     */
    public ClassLoader getClassLoader() {
	return classLoader;
    }

    /**
     * The base name to retrieve the resource bundle.
     *
     * @return a string
     */
    public String getBundleBaseName() {
	return bundleBaseName;
    }

    /**
     * Only the base name decides: a holder built with a null base name counts as undefined
     * whatever its class loader.
     */
    public boolean isResourceBundleDefined() {
	return getBundleBaseName() != null;
    }

    @Override
    public String toString() {
	return new OToString( this )
	  .appendBasic( getBundleBaseName() )
	  .finish();
    }

    private final ClassLoader classLoader;
	private final String bundleBaseName;
	
	/** no resource bundle defined for this schema */
    protected static final SchemaResourceBundleHolder NOT_DEFINED = new SchemaResourceBundleHolder();
}
