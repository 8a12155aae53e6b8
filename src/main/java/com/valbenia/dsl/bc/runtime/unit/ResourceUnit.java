package com.valbenia.dsl.bc.runtime.unit;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.repository.OResourceTypes;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;

/**
 * OResource factory
 */
@Unit("core.resource")
@EBXReflection
public final class ResourceUnit
{
    /**
     * <p>
     * This function creates a resource object of type "Image"
     *
     * @param moduleName module name containing resource file (its label)
     * @param filePath relative path in the module where the resource is located
     * @return an OResource object
     */
    @UnitMethod(isPure = true)
    public static OResource toImage(final String moduleName, final String filePath)
    {
        // The five public factories differ only in the OResourceTypes constant handed to resource.
        return resource(moduleName, filePath, OResourceTypes.Image);
    }

    /**
     * <p>
     * This function creates a resource object of type "Icon"
     *
     * @param moduleName module name containing resource file (its label)
     * @param filePath relative path in the module where the resource is located
     * @return an OResource object
     */
    @UnitMethod(isPure = true)
    public static OResource toIcon(final String moduleName, final String filePath)
    {
        return resource(moduleName, filePath, OResourceTypes.Icon);
    }

    /**
     * <p>
     * This function creates a resource object of type "JScript"
     *
     * @param moduleName module name containing resource file (its label)
     * @param filePath relative path in the module where the resource is located
     * @return an OResource object
     */
    @UnitMethod(isPure = true)
    public static OResource toJavaScript(final String moduleName, final String filePath)
    {
        return resource(moduleName, filePath, OResourceTypes.JScript);
    }

    /**
     * <p>
     * This function creates a resource object of type "StyleSheet"
     *
     * @param moduleName module name containing resource file (its label)
     * @param filePath relative path in the module where the resource is located
     * @return an OResource object
     */
    @UnitMethod(isPure = true)
    public static OResource toStyleSheet(final String moduleName, final String filePath)
    {
        return resource(moduleName, filePath, OResourceTypes.StyleSheet);
    }

    /**
     * <p>
     * This function creates a resource object of type "Html"
     *
     * @param moduleName module name containing resource file (its label)
     * @param filePath relative path in the module where the resource is located
     * @return an OResource object
     */
    @UnitMethod(isPure = true)
    public static OResource toHtml(final String moduleName, final String filePath)
    {
        return resource(moduleName, filePath, OResourceTypes.Html);
    }

    private static OResource resource(final String moduleName, final String filePath, final OResourceType type)
    {
        // The module is looked up by the given name. If it does not resolve, the method throws
        // rather than returning null, so no resource is created without a module.
        final com.daldador.base.repository.Module module = ModuleName.forString(moduleName).resolveOrNull();
        // This is an EbxRuntimeException, not the ScriptRuntimeException used by the other units.
        // Its message quotes the module name as given.
        if (module == null) { throw new EbxRuntimeException("Cannot resolve module '" + moduleName + "'"); }

        // The file path is passed unchecked to the resource type; whether the file exists is not
        // verified here.
        return type.createResource(module, filePath);
    }
}
