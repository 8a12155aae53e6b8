package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.ReferenceToRootCompiler;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;

/**
 * A compiler's import of a schema.
 */
final class SchemaImport {

    // ---------------- Fields ------------------------------------------------>
    /** Target namespace of the imported schema */
    private final String namespaceURI;
    /** A schemalocation (url) pointing to the imported schema */
    private final SchemaName schemaLocation;
    /** The imported schema. Only filled by setup */
    private Schema schema;

    /** Package-protected constructor */
    protected SchemaImport(String namespaceURI, SchemaName schemaLocation) {
        // Either argument may be null. equals and hashCode handle null fields.
        this.namespaceURI = namespaceURI;
        this.schemaLocation = schemaLocation;
    }

    // ---------------- Constructors  ------------------------------------------>
    /**
     * Package-protected constructor.
     */
    protected SchemaImport(Schema aSchema) {
        // The given schema is not kept. getSchema stays null until setup resolves the location
        // again.
        this.namespaceURI = aSchema.getSchemaNamespace().getURI();
        this.schemaLocation = aSchema.getSchemaName();
    }

    // ---------------- Instance code related to Object -------------------------> //
    @Override
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }
        if (!(x instanceof SchemaImport)) {
            return false;
        }
        SchemaImport other = (SchemaImport) x;
        // Equality uses only namespace and location, not the resolved schema, so an import
        // compares equal before and after setup.
        if ((this.namespaceURI == null ? other.namespaceURI == null : this.namespaceURI.equals(other.namespaceURI))
            && (this.schemaLocation == null ? other.schemaLocation == null : this.schemaLocation.equals(other.schemaLocation))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Built from the same two fields as equals, so equal imports hash alike. Null fields count
        // as 0.
        result = prime * result + (this.namespaceURI == null ? 0 : this.namespaceURI.hashCode());
        result = prime * result + (this.schemaLocation == null ? 0 : this.schemaLocation.hashCode());
        return result;
    }

    // ---------------- Accessors and Mutators ---------------------------------> //
    /**
     * Returns the namespace of the imported schema.
     */
    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    /** Returns the imported schema instance. Can be null if setup not called */
    public Schema getSchema() {
        return this.schema;
    }

    /**
     * Resolves the schema by using the schema location, then checks it.
     */
    protected void setup(SchemaCompiler aCompiler) {
        // Resolve the schemaLocation
        Repository repository = aCompiler.getTargetRepository();
        // Requires a location that resolves to a schema, since the result is used below without a
        // null check.
        this.schema = this.getSchemaLocation().resolve(repository);
        Schema importedSchema = this.getSchema();
        // Store the imported state in this schema compiler
        CompilationContext refCompiler = new ReferenceToRootCompiler(aCompiler, importedSchema.getSchemaCompiler());

        // Add a message in this compiler indicating an import of another schema
        refCompiler.addMessage(CompilationMessages.get_GeneralInfo_Schema_Import(Severity.INFO, importedSchema));

        // Add a message if the schema imported has error(s)
        if (importedSchema.getSchemaCompiler().hasErrors()) {
            // The error is reported in the importing compiler, so a broken import also fails this
            // schema.
            aCompiler.addMessage(CompilationMessages.get_Schema_ImportedSchemaHasError(Severity.ERROR, importedSchema));
        }

        // Check the module of the imported schema. A schema whose module is not registered has no
        // module, and its own error is reported above.
        if (importedSchema.getModule() != null && aCompiler.getModule().findDependencyAliasFromModule(importedSchema.getModule()) == null && !importedSchema.getModule().isRootModule()) {
            // The imported schema must come from the root module or from a module declared as a
            // dependency. Otherwise the error points to the module descriptor path.
            aCompiler.addMessage(CompilationMessages.get_Schema_ImportSchema_Error(Severity.ERROR, importedSchema, aCompiler.getModule(), importedSchema.getModule(), "/WEB-INF/ebx/module.xml"));
        }
    }

    // ---------------- Schema -------------------------------------------------> //
    /**
     * Returns the schemaLocation of the imported schema.
     */
    public SchemaName getSchemaLocation() {
        return this.schemaLocation;
    }

    // ---------------- Debug ----------------------------------------------------> //
    @Override
    public String toString() {
        return new OToString(this).appendItem(this.namespaceURI).appendItem(this.schemaLocation).finishWithHashCode();
    }
}
