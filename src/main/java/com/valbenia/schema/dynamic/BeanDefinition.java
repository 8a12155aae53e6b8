package com.valbenia.schema.dynamic;

import com.daldador.base.schema.definition.TypeName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Defines a collection of elements that can be used in a dynamic typing context.
 **/
@EBXPublicAPI
public interface BeanDefinition
{

  /**
   * Type name to pass to {@link #createElement(Path, SchemaTypeName)} to create an element holding
   * an uploaded file.
   */
  public static final SchemaTypeName OSD_FILE_UPLOAD =
      TypeName.forNamespacePrefixAndLocalName("osd:", "fileUpload");

  /**
   * Creates a complex element for the specified path.
   * @param aPath The path of the element to create.
   * @return The new complex element {@link BeanElement}.
   * @throws BeanDefinitionException If the path value already exists or in case of error related to
   *     path semantic (that is: a path step doesn't exist or is not complex).
   */
  public BeanElement createComplexElement(Path aPath) throws BeanDefinitionException;

  /**
   * Creates a complex element for the specified path.
   * @param aPath                  The path of the element to create.
   * @param aClassToInstantiate      The class to be instantiated at runtime. Can be null.
   * @return The new complex element {@link BeanElement}.
   * @throws BeanDefinitionException If the path value already exists or in case of error related to
   *     path semantic (that is: a path step doesn't exist or is not complex).
   */
  public BeanElement createComplexElement(Path aPath, Class<?> aClassToInstantiate)
      throws BeanDefinitionException;

  /**
   * Creates an element for the specified path and type name.
   * @param aPath             The path of the element to create.
   * @param aTypeName      The type name of the element to create.
   *        Use {@link #OSD_FILE_UPLOAD} when a variable of type uploaded file is needed. This will
   *        result in creating complex element and attaching {@link UIWidgetFileUploadFactory} to it.
   * @return The new simple (or complex) element {@link BeanElement}.
   * @throws BeanDefinitionException if the path value already exists or in case of error related to
   *     path semantic (that is: a path step doesn't exist or is not complex).
   */
  public BeanElement createElement(Path aPath, SchemaTypeName aTypeName)
      throws BeanDefinitionException;

}
