package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.valbenia.schema.SchemaDocumentation;

/**
 * Holder of documentation.
 */
public final class SchemaDocumentationHolder {

    /** The schema of this object */
    private final Schema schema;
    /** Specification of the (optional) specific documentation */
    private JavaBeanSpecification spec;
    /** The specific documentation */
    private SchemaDocumentation documentation;

    /** Protected constructor */
    protected SchemaDocumentationHolder(Schema aSchema) {
        this.schema = aSchema;
    }

    /**
     * Setup for the specific documentation.
     */
    public void setup(SchemaCompiler aCompiler) {
        // During the V5 to V6 migration no setup runs at all, so the documentation stays as it was
        // set, or null.
        if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
            return;
        }
        // A documentation set directly wins over the spec. The bean is only created when no
        // documentation exists yet.
        if (this.documentation != null) {
            this.documentation.setup(new SchemaDocumentationSetupContextImpl(aCompiler));
            return;
        }
        if (this.spec == null) {
            return;
        }
        Object bean = this.spec.createBeanAndInitializeIt(aCompiler);
        // A null bean leaves the documentation null, and no error is reported here.
        if (bean == null) {
            return;
        }
        // A bean of the wrong type is reported as a compilation error, and the documentation stays
        // null.
        try {
            this.documentation = (SchemaDocumentation) bean;
        } catch (ClassCastException ex) {
            aCompiler.addSpecificCompilationError("Specific documentation '" + this.spec.getBeanClassName() + "'defined in element 'osd:documentation' must implement " + SchemaDocumentation.class.getName() + ".");
            return;
        }
        this.documentation.setup(new SchemaDocumentationSetupContextImpl(aCompiler));
        return;
    }

    /** Return the related schema */
    protected final Schema getSchema() {
        return this.schema;
    }

    /** Returns the specification of the specific documentation */
    public JavaBeanSpecification getDocumentationSpec() {
        return this.spec;
    }

    /** Sets the specification of the specific documentation */
    protected void setDocumentationSpec(JavaBeanSpecification aSpec) {
        this.spec = aSpec;
    }

    /** Returns the specific documentation */
    public SchemaDocumentation getDocumentation() {
        return this.documentation;
    }

    /** Sets the specific documentation */
    protected void setDocumentation(SchemaDocumentation aDocumentation) {
        // A direct documentation is refused once a spec is set.
        if (this.spec != null) {
            throw new IllegalStateException("A SchemaDocumentation is already defined");
        }
        this.documentation = aDocumentation;
    }
}
