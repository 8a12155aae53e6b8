/*
 * Models a dependency on a Java class name, optionally tied to a module name. Without a module,
 * the class exists if Class.forName can load it. With a module, only the module's resolution is
 * checked, and the class name is not looked up inside it. The label, DTO, equality and hash all
 * use both names, and a null module is allowed throughout.
 */
package com.valbenia.staging.dependency;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.Objects;

/**
 * A dependency on a Java class, optionally located in a module.
 */
@EBXAddonAPI
public final class JavaStagingDependency extends StagingDependency {

    private final String className;

    private final ModuleName moduleName;

    JavaStagingDependency(ModuleName moduleName, String className, String fromPath, String... restPath) {
        super(fromPath, restPath);

        // Only the class name is mandatory; moduleName may be null.
        if (className == null) {
            throw new StagingException("Dependency on a null classname is not supported");
        }

        this.moduleName = moduleName;
        this.className = className;
    }

    JavaStagingDependency(JavaStagingDependency original) {
        super(original);
        this.className = original.className;
        this.moduleName = original.moduleName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JavaStagingDependency that = (JavaStagingDependency) obj;
        return Objects.equals(this.className, that.getClassName()) &&
                Objects.equals(this.moduleName, that.getModuleName());
    }

    @Override
    public int hashCode() {
        // A null module contributes 0, matching equals, which treats two null modules as equal.
        return 37 + getClass().hashCode() * 39 + className.hashCode() * 41 + (moduleName != null ? moduleName.hashCode() : 0);
    }

    @Override
    public String computeTargetLabel(StagingFactory stagingFactory) {
        String qualifiedName = (this.moduleName == null ? "" : this.moduleName.getStringName() + "@") + this.className;
        UserMessage message = StagingMessages.get_Staging_Label_Dependency_Java(qualifiedName);
        return message.formatMessage(stagingFactory.getSession().getLocale());
    }

    @Override
    public boolean exists(StagingFactory stagingFactory) {
        try {
            if (moduleName == null) {
                // Class.forName either returns a class or throws, and it initializes the class it
                // loads. ClassNotFoundException yields false, but errors such as LinkageError are
                // not caught.
                return Class.forName(className) != null;
            } else {
                // A ModuleNotFoundException raised in this block is caught below and reported as
                // false.
                com.daldador.base.repository.Module module = moduleName.resolve();
                return module != null;
            }
        } catch (ModuleNotFoundException | ClassNotFoundException exception) {
            return false;
        }
    }

    /**
     * @return the name of the module that contains the class.
     */
    public ModuleName getModuleName() {
        return moduleName;
    }

    /**
     * @return the name of the class the staged element depends on.
     */
    public String getClassName() {
        return className;
    }

    @Override
    public DependencyDTO toDTO() {
        DependencyDTO dto = super.toDTO();
        dto.name = this.className;
        // The DTO's module name stays unset when there is no module.
        if (this.moduleName != null) {
            dto.moduleName = this.moduleName.getStringName();
        }
        dto.type = StgDependencyType.JAVA.getName();
        return dto;
    }
}
