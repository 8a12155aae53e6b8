/*
 * Names a schema whose model, toolbars, services, entity mappings and extensions are held in
 * memory as text instead of being read from a file. Instances are made only through the nested
 * builder. The builder takes the virtual name, unique name and model content up front, collects
 * the optional parts through setters, and then hands itself to the private constructor. Each
 * stream getter encodes its part's current text as UTF-8 into a fresh byte stream and returns null
 * for an absent part. Relative locations resolve against an optional persistent schema name.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@EBXInternalAPI
public final class SchemaVirtualName extends SchemaName {

    /**
     * These builders are the same objects the creating builder holds, and the getters return them
     * directly. Any later edit to one changes what the next stream returns.
     */
    private final StringBuilder modelContent;
    private final StringBuilder toolbarsContent;
    private final StringBuilder servicesContent;
    private final StringBuilder entityMappingContent;
    private final String moduleName;
    private final String virtualSchemaName;
    private final Map<DataModelExtensionKey, StringBuilder> extensions;
    private final SchemaName persistentSchemaName;

    /**
     * Passes true, null and the builder's unique name to the superclass. The extensions map kept
     * here is the builder's own map instance.
     */
    private SchemaVirtualName(final SchemaVirtualNameBuilder aBuilder) {
        super(true, null,  aBuilder.getUniqueName());
        this.virtualSchemaName = aBuilder.getVirtualSchemaName();
        this.moduleName = aBuilder.getModuleName();
        this.modelContent = aBuilder.getModelContent();
        this.toolbarsContent = aBuilder.getToolbarsContent();
        this.servicesContent = aBuilder.getServicesContent();
        this.entityMappingContent = aBuilder.getEntityMappingsContent();
        this.persistentSchemaName = aBuilder.getPersistentSchemaName();
        this.extensions = aBuilder.getExtensions();
    }

    @Override
    public String getModuleName() {
        // getModuleNameObject never reads its repository argument, so null is passed.
        return getModuleNameObject(null).getStringName();
    }

    @Override
    public ModuleName getModuleNameObject(Repository aRepository) {
        // A module name that StringUtils reports as empty maps to the root module. Any other value
        // is turned into a module name with forString.
        return StringUtils.isEmpty(moduleName)
            ? ModuleName.ROOT_NAME
            : ModuleName.forString(moduleName);
    }

    @Override
    protected SchemaBuilder createSchemaBuilder() {
        return new SchemaBuilder_FileLoader();
    }

    @Override
    public SchemaName resolveLocationString(String anURI) throws IllegalArgumentException {
        // With a persistent schema name, URIs resolve exactly as they would for that schema.
        // Without one, backslashes become forward slashes (for example a\b.xsd becomes a/b.xsd),
        // and the result is passed to forSchemaLocation with null as its first argument.
        if (this.persistentSchemaName != null) {
            return persistentSchemaName.resolveLocationString(anURI);
        }
        return SchemaName.forSchemaLocation(null, anURI.replace('\\', '/'));
    }

    @Override
    public File getFileOrNull() {
        return null;
    }

    @Override
    public boolean exists(final Repository aRepository) {
        // True for any repository, since the content is held in memory.
        return true;
    }

    @Override
    public InputStream getInputStream() throws Exception {
        return getInputStream(null);
    }

    @Override
    public InputStream getInputStream(final Repository aRepository) throws Exception {
        // The repository is ignored, and a null model content gives a null stream.
        return getInputStreamForContent(modelContent);
    }

    @Override
    public InputStream getToolbarsInputStream(final Repository aRepository) throws Exception {
        if (toolbarsContent == null) {
            return null;
        }
        return getInputStreamForContent(toolbarsContent);
    }

    @Override
    public InputStream getServicesInputStream(final Repository aRepository) throws Exception {
        if (servicesContent == null) {
            return null;
        }
        return getInputStreamForContent(servicesContent);
    }

    @Override
    public InputStream getEntityMappingsInputStream(final Repository aRepository) throws Exception {
        if (entityMappingContent == null) {
            return null;
        }
        return getInputStreamForContent(entityMappingContent);
    }

    /**
     * Encodes the builder's current text as UTF-8 on every call, so each stream is new and
     * reflects any edits made since construction. UTF-8 is a charset every Java platform supports,
     * so the declared encoding exception is not raised for it.
     */
    private InputStream getInputStreamForContent(final StringBuilder aBuilder) throws UnsupportedEncodingException {
        if (aBuilder == null) {
            return null;
        }
        final byte[] bytes = aBuilder.toString().getBytes("UTF-8");
        return new ByteArrayInputStream(bytes);
    }

    public StringBuilder getModelContent() {
        return modelContent;
    }

    public StringBuilder getToolbarsContent() {
        return toolbarsContent;
    }

    @Override
    public SchemaName getPersistentSchemaNameInCaseOfVirtualName() {
        return this.persistentSchemaName;
    }

    /**
     * Returns the virtual name given to the builder, not the unique name passed to the superclass.
     */
    @Override
    public String format() {
        return virtualSchemaName;
    }

    @Override
    public String toStringInfo(Locale aLocale) {
        // Gives every virtual schema the same localized label, without its name.
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_SchemaLocation_Virtual());
    }

    /**
     * Collects the parts of a virtual schema. Only the virtual name, unique name and model content
     * are fixed at construction, and every setter returns the builder so calls can be chained.
     * Each name built from it shares this builder's content objects and extension map.
     */
    public static final class SchemaVirtualNameBuilder {

        private final String uniqueName;
        private final StringBuilder modelContent;
        private final String virtualSchemaName;

        private final Map<DataModelExtensionKey, StringBuilder> extensions = new HashMap<>();

        private String moduleName;
        private SchemaName persistentSchemaName;
        private StringBuilder toolbarsContent;
        private StringBuilder servicesContent;
        private StringBuilder entityMappingsContent;

        public SchemaVirtualNameBuilder(final String aVirtualSchemaName,
                                        final String aUniqueName,
                                        final StringBuilder aModelContent) {
            this.virtualSchemaName = aVirtualSchemaName;
            this.modelContent = aModelContent;
            this.uniqueName = aUniqueName;
        }

        public SchemaVirtualName buildSchemaVirtualName() {
            return new SchemaVirtualName(this);
        }

        protected String getUniqueName() {
            return uniqueName;
        }

        protected StringBuilder getModelContent() {
            return modelContent;
        }

        protected String getVirtualSchemaName() {
            return virtualSchemaName;
        }

        protected String getModuleName() {
            return moduleName;
        }

        protected StringBuilder getToolbarsContent() {
            return toolbarsContent;
        }

        protected StringBuilder getServicesContent() {
            return servicesContent;
        }

        protected StringBuilder getEntityMappingsContent() {
            return this.entityMappingsContent;
        }

        protected SchemaName getPersistentSchemaName() {
            return persistentSchemaName;
        }

        public SchemaVirtualNameBuilder setPersistentSchemaName(final SchemaName aPersistentSchemaName) {
            this.persistentSchemaName = aPersistentSchemaName;
            return this;
        }

        public SchemaVirtualNameBuilder setModuleName(final String aModuleName) {
            this.moduleName = aModuleName;
            return this;
        }

        public SchemaVirtualNameBuilder setToolbarsContent(final StringBuilder aToolbarsContent) {
            this.toolbarsContent = aToolbarsContent;
            return this;
        }

        public SchemaVirtualNameBuilder setServicesContent(final StringBuilder aServicesContent) {
            this.servicesContent = aServicesContent;
            return this;
        }

        public SchemaVirtualNameBuilder setEntityMappingsContent(final StringBuilder aContent) {
            this.entityMappingsContent = aContent;
            return this;
        }

        protected Map<DataModelExtensionKey, StringBuilder> getExtensions() {
            return extensions;
        }

        /**
         * Merges the entries into the existing map instead of replacing it, so repeated calls add
         * up and a key given again keeps its latest content. A null argument changes nothing.
         * Because built names share this map, a call made after building also changes their
         * extensions.
         */
        public SchemaVirtualNameBuilder setExtensions(final Map<DataModelExtensionKey, StringBuilder> extensions) {
            if (extensions == null) {
                return this;
            }
            this.extensions.putAll(extensions);
            return this;
        }
    }

    public StringBuilder getServicesContent() {
        return servicesContent;
    }

    public StringBuilder getEntityMappingsContent() {
        return this.entityMappingContent;
    }

    public String getVirtualSchemaName() {
        return virtualSchemaName;
    }

    @Override
    public InputStream getExtensionInputStream(final DataModelExtensionKey aKey, final Repository aRepository) throws Exception {
        // A key with no entry gives null, not an exception.
        final StringBuilder extensionContent = extensions.get(aKey);
        if (extensionContent == null) {
            return null;
        }

        return getInputStreamForContent(extensionContent);
    }

    public Map<DataModelExtensionKey, StringBuilder> getExtensions() {
        return extensions;
    }

    public StringBuilder getExtensionContent(final DataModelExtensionKey aKey) {
        return extensions.get(aKey);
    }
}
