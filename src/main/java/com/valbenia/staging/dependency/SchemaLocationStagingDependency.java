/*
 * Models a dependency on a schema identified by a SchemaLocation. The location's formatted string
 * drives the hash, the localized label and the DTO. The existence check parses that string as a
 * schema name, resolves it against the factory's repository, and treats compile errors as absence.
 * Equality delegates to SchemaLocation.equals.
 */
package com.valbenia.staging.dependency;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;

/**
 * A dependency on a schema identified by its location.
 */
@EBXAddonAPI
public final class SchemaLocationStagingDependency extends StagingDependency {

    private final SchemaLocation schemaLocation;

    SchemaLocationStagingDependency(SchemaLocation schemaLocation, String fromPath, String... restPath) {
        super(fromPath, restPath);

        if (schemaLocation == null) {
            // A null location is logged as a kernel error before the exception is thrown.
            VM.log.kernelError("Dependency on a null schema location is not supported");
            throw new StagingException("Dependency on a null schema location is not supported");
        }

        this.schemaLocation = schemaLocation;
    }

    SchemaLocationStagingDependency(SchemaLocationStagingDependency original) {
        super(original);
        // The copy shares the same SchemaLocation instance as the original.
        this.schemaLocation = original.schemaLocation;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SchemaLocationStagingDependency that = (SchemaLocationStagingDependency) obj;
        return Objects.equals(this.schemaLocation, that.schemaLocation);
    }

    @Override
    public int hashCode() {
        // The hash comes from the formatted string rather than the location object, so equal
        // locations must format identically for hashing to agree with equals.
        return 37 + getClass().hashCode() * 39 + schemaLocation.format().hashCode();
    }

    @Override
    public String computeTargetLabel(StagingFactory stagingFactory) {
        UserMessage message = StagingMessages.get_Staging_Label_Dependency_SchemaInModule(this.schemaLocation.format());
        return message.formatMessage(stagingFactory.getSession().getLocale());
    }

    @Override
    public boolean exists(StagingFactory stagingFactory) {
        SchemaName schemaName = SchemaName.parseEBXUrn(this.schemaLocation.format());
        // The schema counts as present only if it resolves in the factory's repository and its
        // compiler recorded no errors.
        return !schemaName.resolve(stagingFactory.getRepository()).getSchemaCompiler().hasErrors();
    }

    /**
     * @return the location of the schema in the module.
     */
    public SchemaLocation getSchemaLocation() {
        return schemaLocation;
    }

    @Override
    public DependencyDTO toDTO() {
        DependencyDTO dto = super.toDTO();
        dto.schemaLocation = this.schemaLocation.format();
        dto.type = StgDependencyType.SCHEMA_IN_MODULE.getName();
        return dto;
    }
}
