package com.valbenia.ui.dynamictyping;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

/**
 * A typed object is an object whose dynamic definition (aka schema) is built
 * using the Builder API.
 * 
 *
 */
@EBXReflection
public interface TypedObject
{

    /**
     * The path of the root node in case of complex objects.
     */
    public static final Path ROOT_PATH = Path.parse("/$bean");

    /**
     * This method is called when the bean is published in a UI or validated.
     * 
     * @param builder
     *            the builder to use
     */
    public void buildDataModel(DataModelBuilder builder);

    /**
     * Return in order to fetch information from the schema a non-mutable
     * property of the bean by providing one of its {@link Path}.
     * 
     * @param aPath
     *            the path in bean of the property (this path is never empty).
     * @return the parameter name (must be <code>null</code> for properties which
     *         are not attributes of the bean).
     */
    public ParameterName getParameterName(Path aPath);

    /**
     * The name of the module hosting the schema that describes the bean (in
     * addition to its schema are defined).
     * <p>
     * By default <code>null</code> should be accepted, meaning that the bean has no
     * composition with a schema of some module on the classpath.
     * 
     * @return the module name, if any.
     */
    public ModuleName getModuleName();

    /**
     * A key that uniquely identifies an existing bean - using this key the
     * ui is able to fetch the bean in order to get its data model (see buildDataModel(DataModelBuilder builder)).
     * 
     * @return the bean key.
     */
    public String getTypedObjectBeanKey();
}
