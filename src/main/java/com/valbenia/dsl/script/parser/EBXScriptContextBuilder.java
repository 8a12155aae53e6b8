package com.valbenia.dsl.script.parser;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.SchemaTypeHelper;
import com.valbenia.dsl.bc.types.builder.PojoDataTypeBuilder;
import com.valbenia.dsl.bc.util.ReflectHelper;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.schema.SchemaTypeName;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds instances of {@link EBXScriptContext}.
 * <p>
 * A script requires a Java class to inherit from. This Java class specifies
 * methods (named later as <em>overridable methods</em>) that an EBX script
 * implements.
 */
public final class EBXScriptContextBuilder
{
  /**
   * Stripped from the end of the super-class internal name to form the generated class name.
   */
  private static final String SUPER_CLASS_SUFFIX = "Base";
  /**
   * Shared by every builder, so each call to build() yields a class name that no earlier call
   * produced.
   */
  private static final AtomicLong classId = new AtomicLong();

  private final PojoDataTypeBuilder<ScriptContext> dataTypeBuilder;
  private final Map<String, EBXScriptMethod> overridableMethods = new HashMap<>();
  private final Set<String> mandatoryOverridableMethodNames = new HashSet<>();
  private BClass initialClass = null;

  /**
   * Schema type of one argument or return value, optionally wrapped as a list.
   */
  public static final class SimpleType
  {
    private final SchemaTypeName schemaName;
    private final boolean isList;

    /**
     * Creates a simple argument
     *
     * @param schemaName schema type name
     * @param isList     {@code true} meaning it is an aggregated list
     */
    public SimpleType(SchemaTypeName schemaName, boolean isList)
    {
      this.schemaName = schemaName;
      this.isList = isList;
    }

    public final SchemaTypeName getSchemaName()
    {
      return schemaName;
    }

    public final boolean isList()
    {
      return isList;
    }
  }

  public EBXScriptContextBuilder(Class<? extends ScriptContext> superClass)
  {
    dataTypeBuilder = new PojoDataTypeBuilder<>(superClass);
  }

  /**
   * @return the data type builder used to generate the Java class used as super class
   */
  public PojoDataTypeBuilder<ScriptContext> getDataTypeBuilder()
  {
    return dataTypeBuilder;
  }

  /**
   * Each call increments the shared class counter, so two builds from the same builder get
   * different class names.
   */
  public EBXScriptContext build()
  {
    return new EBXScriptContext(generatedClassInternalName(), dataTypeBuilder.getJavaClass(),
        dataTypeBuilder.build(), overridableMethods, mandatoryOverridableMethodNames, true, initialClass);
  }

  public void setInitialClass(BClass initialClass)
  {
    this.initialClass = initialClass;
  }

  /**
   * Adds a mandatory overridable method whose return type is read from a schema node
   *
   * @param scriptName       name to reference the method
   * @param javaName         name of the method in Java super-class
   * @param returnSchemaNode return type definition as a schema node
   */
  public void addOverridableMethod(String scriptName, String javaName, TNode returnSchemaNode)
  {
    // The lookup passes no parameter types, so the Java method must take no arguments.
    final Method overridableMethod = ReflectHelper.getDeclaredMethod(dataTypeBuilder.getJavaClass(), javaName);
    checkMethodAccess(overridableMethod);
    final DataType dataType = SchemaTypeHelper
        .findNoneListDataType(returnSchemaNode, true);
    // An aggregated-list node becomes a list of its single-element type.
    final DataType returnDataType = returnSchemaNode.isAggregatedList() ? new ListDataType(true, dataType) : dataType;
    // Methods added this way are always mandatory and take no parameters.
    addOverridableMethod(scriptName, true, overridableMethod, returnDataType, Collections.emptyList());
  }

  /**
   * Adds an overridable method.
   * <p>
   * An overridable method is a method whose signature is predefined and that can be implemented
   * by EBX scripts
   *
   * @param scriptName           script name to reference the method
   * @param isMandatory          true if the method implementation is mandatory
   * @param javaName             Name of the method as defined in Java super-class
   * @param returnSimpleType     return type in EBX schema, {@code null} if procedure
   * @param parameterSimpleTypes arguments
   */
  public void addOverridableMethod(String scriptName, boolean isMandatory, String javaName,
                                   SimpleType returnSimpleType, SimpleType... parameterSimpleTypes)
  {
    // Parameter classes must match the Java declaration exactly for the reflective lookup to find
    // the method.
    final Class<?>[] parameterJavaClasses = Arrays.stream(parameterSimpleTypes)
        .map(EBXScriptContextBuilder::findJavaClass).toArray(Class[]::new);
    final Method overridableMethod = ReflectHelper
        .getDeclaredMethod(dataTypeBuilder.getJavaClass(), javaName, parameterJavaClasses);
    checkMethodAccess(overridableMethod);
    final DataType returnDataType = returnSimpleType == null ? null : findDataType(returnSimpleType);
    final List<DataType> parameterDataTypes = new ArrayList<>(parameterSimpleTypes.length);
    for (final SimpleType simpleType : parameterSimpleTypes) {
      parameterDataTypes.add(findDataType(simpleType));
    }
    addOverridableMethod(scriptName, isMandatory, overridableMethod, returnDataType, parameterDataTypes);
  }

  /**
   * Rejects a script name that was already added; the first registration is kept.
   */
  private void addOverridableMethod(String scriptName, boolean isMandatory, Method overridableMethod,
                                    DataType returnDataType, List<DataType> parameterDataTypes)
  {
    if (overridableMethods.containsKey(scriptName))
      throw new ParserInternalException("Method list has already an item named '" + scriptName + "'");
    final MethodDescriptor overridableMethodDescriptor = MethodDescriptor.create(overridableMethod);
    // A null return type means a procedure, which requires a void Java method.
    if (returnDataType == null) {
      // procedure
      if (overridableMethod.getReturnType() != void.class)
        throw new ParserInternalException("Method '" + overridableMethod.toString() + "' return type is not 'void'");
      overridableMethods.put(scriptName, new EBXScriptMethod(overridableMethodDescriptor, null, parameterDataTypes));
    }
    else {
      // function
      if (returnDataType.getJavaClass().equals(overridableMethod.getReturnType())) {
        overridableMethods
            .put(scriptName, new EBXScriptMethod(overridableMethodDescriptor, returnDataType, parameterDataTypes));
      }
      else if (overridableMethod.getReturnType().isAssignableFrom(returnDataType.getJavaClass())) {
        // schema Java type is more specific than the Java method return type
        overridableMethods.put(scriptName,
            new EBXScriptMethod(
                overridableMethodDescriptor.changeReturnType(returnDataType.getJavaClass()),
                returnDataType, parameterDataTypes, overridableMethodDescriptor));
      }
      else {
        throw new ParserInternalException("Method '" + overridableMethod.toString()
            + "' return type is not compatible with specified schema type");
      }
    }
    // Only mandatory methods are checked later for presence in the script.
    if (isMandatory)
      mandatoryOverridableMethodNames.add(scriptName);
  }

  /**
   * Example: "com/x/ContextBase" gives "com/x/Context$$1"; a name without the suffix is kept
   * whole, as "com/x/Ctx$$2".
   */
  private String generatedClassInternalName()
  {
    final String superClassInternalName = Type.getInternalName(dataTypeBuilder.getJavaClass());
    final String prefix;
    if (superClassInternalName.endsWith(SUPER_CLASS_SUFFIX))
      prefix = superClassInternalName.substring(0, superClassInternalName.length() - SUPER_CLASS_SUFFIX.length());
    else
      prefix = superClassInternalName;
    return prefix + "$$" + classId.incrementAndGet();
  }

  private static Class<?> findJavaClass(SimpleType simpleType)
  {
    // List arguments are declared as List in Java whatever their element type.
    if (simpleType.isList())
      return List.class;
    return TypeHelper.getOccurrencesJavaClass(simpleType.getSchemaName());
  }

  private static DataType findDataType(SimpleType simpleType)
  {
    final DataType dataType = SchemaTypeHelper.findDataType(simpleType.getSchemaName());
    if (simpleType.isList())
      return new ListDataType(true, dataType);
    return dataType;
  }

  /**
   * The generated subclass overrides this method, so it must be visible to it and overridable.
   */
  private static void checkMethodAccess(Method method)
  {
    final int modifiers = method.getModifiers();
    if ((modifiers & (Modifier.PUBLIC | Modifier.PROTECTED)) == 0)
      throw new ParserInternalException("Method '" + method.toString() + "' must be public or protected");
    if ((modifiers & (Modifier.STATIC | Modifier.FINAL)) != 0)
      throw new ParserInternalException("Method '" + method.toString() + "' must not be static or final");
  }
}
