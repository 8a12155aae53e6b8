package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.PathFilter;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A catalog of manager objects for various schema-related tasks.
 */
@EBXInternalAPI
public final class SchemaHome implements SchemaConstants {

    /**
     * The three file suffixes below all end in XML_SUFFIX, so an endsWith test on ".xml" alone
     * also matches them.
     */
    public static final String XSD_SUFFIX = ".xsd"; //$NON-NLS-1$
    public static final String XML_SUFFIX = ".xml"; //$NON-NLS-1$
    public static final String TOOLBARS_SUFFIX = "_toolbars.xml"; //$NON-NLS-1$
    public static final String SERVICES_SUFFIX = "_services.xml"; //$NON-NLS-1$
    public static final String ENTITY_MAPPING_SUFFIX = "_entities.xml"; //$NON-NLS-1$
    // -------------------------------------------------------------------------

    /**
     * Comparator on the unique name of the schema. The comparing does not depend
     * on the case (see {@link String#compareToIgnoreCase(String)}).
     */
    public static final Comparator<SchemaName> CompareSchemaByName = new Comparator<SchemaName>() {

        @Override
        public int compare(SchemaName n1, SchemaName n2) {
            // Unique names must not be null. Names differing only in case compare as 0, e.g. "Abc"
            // and "aBC", and a sort keeps their existing order.
            String name1 = n1.getUniqueName();
            String name2 = n2.getUniqueName();
            return name1.compareToIgnoreCase(name2);
        }
    };

    public static final boolean IS_LOADING_SCHEMAS = false;

    public static final PathFilter XS_RESOURCES_FILTER = new PathFilter() {

        @Override
        public boolean acceptResource(String aResourcePath) {
            // The match is case-sensitive, so a file ending in ".XSD" is not collected.
            return aResourcePath.endsWith(XSD_SUFFIX);
        }
    };

    /**
     * Returns all registered schema names.
     */
    public List<SchemaName> findAllRegisteredSchemaNames() {
        return SchemaProxy.findAllRegisteredSchemaNames();
    }

    /**
     * Returns a schema name by its key.
     * 
     * @param aSchemaKey a schema key.
     * @return a schema name or <code>null</code>
     * @see SchemaName#getCanonicalUniqueName()
     */
    public SchemaName findRegisteredSchemaName(String aSchemaKey) {
        // Linear scan with an exact, case-sensitive match on the canonical name. The first match
        // wins, and null means none matched.
        for (SchemaName schemaName : this.findAllRegisteredSchemaNames()) {
            if (schemaName.getCanonicalUniqueName().equals(aSchemaKey)) {
                return schemaName;
            }
        }
        return null;
    }

    /**
     * Collects the possible schema names of all enabled modules when a default repository
     * exists, then returns all registered schema names.
     */
    public List<SchemaName> findAllKnownSchemaNames() {
        // Without a default repository no module is scanned, and only already registered names
        // come back.
        CfRepository rep = VM.getDefaultRepositoryOrNull();
        if (rep != null) {
            for (com.daldador.base.repository.Module module : VM.moduleHome.findAllEnabledModules()) {
                // Only the scan matters here. Its list is dropped, and the result is read from the
                // registry below.
                this.findAllPossibleSchemaNamesInModule(module);
            }
        }
        return SchemaProxy.findAllRegisteredSchemaNames();
    }

    /**
     * Returns all known schema names, sorted by using the given comparator.
     * @param comparator a comparator to sort the resulting list
     * @return a sorted list of known schema names.
     */
    public List<SchemaName> findAllKnownSchemaNames(Comparator<SchemaName> comparator) {
        // Sorts the registry's list in place, so that list must be modifiable.
        List<SchemaName> list = this.findAllKnownSchemaNames();
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Returns the list of possible <code>SchemaName</code> that could be built/used in the given module,
     * on the basis of existing XSD files in the module resources.
     * @param aModule
     * @return a list of <code>SchemaName</code>
     */
    public List<SchemaInModuleName> findAllPossibleSchemaNamesInModule(com.daldador.base.repository.Module aModule) {
        List<String> allPaths = new ArrayList<String>();
        // The manager module is searched only under /WEB-INF/. Every other module is searched from
        // its root.
        String schemaPathInContext = ManagerHomeSpec.MODULE_NAME.equals(aModule.getModuleName()) ? "/WEB-INF/" : "/";
        aModule.getInternalResourcesRepository().collectResourcesRecursively(schemaPathInContext, allPaths, XS_RESOURCES_FILTER);
        // One name per path, so the list is sized up front.
        List<SchemaInModuleName> allSchemaNamesInModule = new ArrayList<SchemaInModuleName>(allPaths.size());
        for (String path : allPaths) {
            allSchemaNamesInModule.add(SchemaName.forPathInModule(path, aModule.getModuleName()));
        }
        return allSchemaNamesInModule;

    }

    /**
     * Returns the global core model schema.
     */
    public Schema getCoreModelSchema() {
        return this.getGeneralSchema(SchemaFiles.CORE_MODEL_SCHEMA_PATH);
    }

    /**
     * Return a general schema placed in "/WEB-INF/ebx/schemas", resolved outside of the repository.
     * @param pathInModule the path to the general schema
     * @return a general schema built from the given path
     */
    private Schema getGeneralSchema(String pathInModule) {
        // Resolved against the root module without any repository, so this works before a
        // repository exists.
        return SchemaName.forPathInModule(pathInModule, ModuleName.ROOT_NAME).resolveOutsideRepository();
    }

    /**
     * Returns the common OSD schema.
     */
    public Schema getOSDSchema() {
        return this.getGeneralSchema(SchemaFiles.OSD_SCHEMA_PATH);
    }

    /** Returns the schema of backend session */
    public Schema getSessionSchema() {
        return this.getGeneralSchema(SchemaFiles.SESSION_SCHEMA_PATH);
    }

}
