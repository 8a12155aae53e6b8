/*
 * Scans a directory of compiled classes for public classes annotated with JAX-RS @Path and writes
 * one TypeScript client file from them. process walks the package directories recursively and
 * loads each class. generate then writes a header and, for each class, an exported namespace
 * holding interfaces and string-union types for the data transfer objects it uses, plus one
 * function per GET, POST, PUT or DELETE method. Java types are turned into RestValueType objects
 * by getRestValueType, and those objects render the TypeScript type expressions. All text goes
 * through the shared writer field out, which only generate assigns, so the generate and print
 * helpers work only while generate is running.
 */
package com.daldador.tools;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot._ProductInfo;
import com.valbenia.dataservices.util.wsdl.WSDLGeneratorHelper;
import com.valbenia.rest.internal.annotation.NotNullable;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.PathSegment;

import org.apache.tools.ant.BuildException;

/**
 * One instance holds the configuration given to the constructor, and process runs the whole scan
 * and write sequence.
 */
public final class TypeScriptRestClientProcessor
{
  
  /**
   * Built as "/" plus the data services web path plus "/rest/"; printApplicationPath replaces this
   * prefix of applicationPath with an entry point URL resolved at runtime.
   */
  private static final String DATASERVICES_REST_MODULE="/"+WSDLGeneratorHelper.getDataServicesWebPath()+"/rest/";
  /**
   * Used both to select class files and to strip them down to simple names, e.g. "Foo.class" minus
   * 6 characters gives "Foo".
   */
  private static final String CLASS_FILE_NAME_SUFFIX=".class";
  /**
   * Only these exact raw interfaces are accepted; getRestValueType throws for any other Collection
   * subtype such as ArrayList or TreeSet.
   */
  private static final Set<Class<?>> supportedCollections;
  static
  {
    Set<Class<?>> set=new HashSet<>();
    set.add(Collection.class);
    set.add(List.class);
    set.add(Set.class);
    supportedCollections=Collections.unmodifiableSet(set);
  }

  private static final String typeScriptStringType="string";
  /**
   * Java types with a built-in TypeScript equivalent: Date and PathSegment become string and
   * InputStream becomes any; any class not listed is treated as a data transfer object and named
   * by generateRestDataObjectTransferName.
   */
  private static final Map<Class<?>,String> typeScriptMapping;
  static
  {
    Map<Class<?>,String> map=new HashMap<>();
    map.put(String.class, typeScriptStringType);
    map.put(PathSegment.class, typeScriptStringType);
    map.put(byte.class, "number");
    map.put(int.class, "number");
    map.put(short.class, "number");
    map.put(long.class, "number");
    map.put(float.class, "number");
    map.put(double.class, "number");
    map.put(Byte.class, "number");
    map.put(Integer.class, "number");
    map.put(Short.class, "number");
    map.put(Long.class, "number");
    map.put(Float.class, "number");
    map.put(Double.class, "number");
    map.put(boolean.class, "boolean");
    map.put(Boolean.class, "boolean");
    map.put(Date.class, typeScriptStringType);
    map.put(void.class, "void");
    map.put(InputStream.class, "any");
    typeScriptMapping=Collections.unmodifiableMap(map);
  }

  /**
   * The shape wrapped around a component type: NONE leaves it as is, COLLECTION renders T[], and
   * MAP renders an index signature with string keys.
   */
  private static enum RestCollectionType
  {
    NONE,
    COLLECTION,
    MAP
  }

  /**
   * Describes a Java type as a component plus a collection shape; subclasses render the component
   * and getExpression wraps it, e.g. List<Integer> becomes COLLECTION with Integer, giving
   * "number[]".
   */
  private abstract static class RestValueType
  {
    private final RestCollectionType _collectionType;

    RestValueType(RestCollectionType aCollectionType)
    {
      _collectionType=aCollectionType;
    }

    /**
     * True when getComponentClass gives a class that DTO discovery can follow; only the type
     * variable case returns false.
     */
    abstract boolean isComponentClass();
    
    /**
     * When true, interface fields get no "?" and query parameters get no "| undefined".
     */
    abstract boolean isComponentNotNull();
    
    abstract Class<?> getComponentClass();

    abstract String getComponentExpression();

    /**
     * Example: Map<String,Foo> gives "{ [name: string]: Foo }", and Foo[] gives "Foo[]".
     */
    final String getExpression()
    {
      switch (_collectionType)
      {
        case COLLECTION:
          return getComponentExpression()+"[]";
        case MAP:
          return "{ [name: string]: "+getComponentExpression()+" }";
        default:
          return getComponentExpression();
      }
    }
    
    /**
     * Arrays also count, because getRestValueType maps them to COLLECTION; printPathFragments uses
     * this to spread the parameter into several path segments.
     */
    final boolean isCollection()
    {
      return _collectionType==RestCollectionType.COLLECTION;
    }
  }

  /**
   * Component that is a plain class, which may be primitive, built-in or a DTO.
   */
  private static final class RestValueClassType extends RestValueType
  {
    private final Class<?> _componentType;

    RestValueClassType(RestCollectionType aCollectionType,Class<?> aComponentClass)
    {
      super(aCollectionType);
      _componentType=aComponentClass;
    }

    @Override
    boolean isComponentClass()
    {
      return true;
    }

    @Override
    boolean isComponentNotNull()
    {
      // Only primitive and enum components count as not null, so wrapper types such as Integer
      // produce optional fields.
      return _componentType.isPrimitive() || _componentType.isEnum();
    }

    @Override
    Class<?> getComponentClass()
    {
      return _componentType;
    }

    @Override
    String getComponentExpression()
    {
      // The built-in mapping wins; every other class is referred to by its generated DTO name.
      String name=typeScriptMapping.get(_componentType);
      if (name==null)
      {
        return TypeScriptRestClientProcessor.generateRestDataObjectTransferName(_componentType);
      }
      return name;
    }
  }

  /**
   * Component that is a generic class with type arguments, such as Page<Foo>.
   */
  private static final class RestValueParameterizedType extends RestValueType
  {
    private final ParameterizedType _componentType;

    RestValueParameterizedType(RestCollectionType aCollectionType,ParameterizedType aComponentClass)
    {
      super(aCollectionType);
      _componentType=aComponentClass;
    }


    @Override
    boolean isComponentClass()
    {
      return true;
    }
    
    @Override
    boolean isComponentNotNull()
    {
      return false;
    }
    
    @Override
    Class<?> getComponentClass()
    {
      // The cast relies on the raw type being a Class, which the JDK reflection implementation of
      // ParameterizedType provides.
      return (Class<?>)_componentType.getRawType();
    }

    @Override
    String getComponentExpression()
    {
      // Renders e.g. Page<Foo> as "Page<Foo>" and Page<?> as "Page<any>"; arguments recurse
      // through getRestValueType, so Page<List<Foo>> becomes "Page<Foo[]>".
      final Type[] actualTypes=_componentType.getActualTypeArguments();
      if (_componentType.getActualTypeArguments().length==0)
      {
        return TypeScriptRestClientProcessor.generateRestDataObjectTransferName(getComponentClass());
      }
      final StringBuilder sb=new StringBuilder();
      sb.append(TypeScriptRestClientProcessor.generateRestDataObjectTransferName(getComponentClass()));
      sb.append("<");
      for (int i=0;i<actualTypes.length;i++)
      {
        if (i>=1)
        {
          sb.append(", ");
        }
        final Type actualType=actualTypes[i];
        if (actualType instanceof WildcardType)
        {
          sb.append("any");
        } else
        {
          sb.append(TypeScriptRestClientProcessor.getRestValueType(actualTypes[i]).getExpression());
        }
      }
      sb.append(">");
      return sb.toString();
    }
  }

  /**
   * Component that is a type variable such as T inside a generic DTO; it is printed by name so it
   * matches the type parameters written on the interface.
   */
  private static final class RestValueVariableType extends RestValueType
  {
    private final TypeVariable<?> _componentType;

    RestValueVariableType(RestCollectionType aCollectionType,TypeVariable<?> aComponentVariableType)
    {
      super(aCollectionType);
      _componentType=aComponentVariableType;
    }

    @Override
    boolean isComponentClass()
    {
      return false;
    }

    @Override
    boolean isComponentNotNull()
    {
      return false;
    }
    
    @Override
    Class<?> getComponentClass()
    {
      // A null class, together with isComponentClass returning false, keeps type variables out of
      // DTO discovery.
      return null;
    }

    @Override
    String getComponentExpression()
    {
      return _componentType.getName();
    }
  }

  /**
   * Where an argument travels in the generated request: into a path segment, into the query
   * object, or as the request body.
   */
  private static enum RestMethodParameterType
  {
    PATH,
    QUERY,
    CONTENT
  }

  private static final class RestMethodParameter
  {
    private final String _name;
    private final RestMethodParameterType _restType;
    private final RestValueType _valueType;

    RestMethodParameter(String aName,RestMethodParameterType aRestType,RestValueType aValueType)
    {
      _name=aName;
      _restType=aRestType;
      _valueType=aValueType;
    }
    
    public String getName()
    {
      return _name;
    }

    RestMethodParameterType getRestType()
    {
      return _restType;
    }
    
    RestValueType getValueType()
    {
      return _valueType;
    }
  }
  
  /**
   * Output file, root of the compiled classes, starting package (also the expected prefix of DTO
   * packages), and the URL prefix put before every route.
   */
  private final File toTypeScriptFile;
  private final File fromClassDir;
  private final String fromJavaPackage;
  private final String applicationPath;
  /**
   * Filters on simple class names; an empty include set means that every class not ignored is
   * kept.
   */
  private final Set<String> ignoreFromJavaClassSimpleNames;
  private final Set<String> includesOnlyJavaClassSimpleNames;
  private final Consumer<String> logger;
  /**
   * Receives all generated text; generate points it at an in-memory buffer.
   */
  private PrintWriter out;

  public TypeScriptRestClientProcessor(File aToTypeScriptFile,File aFromClassDir,String aFromJavaPackage,String aApplicationPath,Collection<String> ignoreFromJavaClassSimpleNames,Collection<String> includesOnlyJavaClassSimpleNames,Consumer<String> aLogger)
  {
    toTypeScriptFile=aToTypeScriptFile;
    fromClassDir=aFromClassDir;
    fromJavaPackage=aFromJavaPackage;
    applicationPath=aApplicationPath;
    // Both collections are copied into unmodifiable sets; a null collection makes the HashSet
    // constructor throw.
    this.ignoreFromJavaClassSimpleNames=Collections.unmodifiableSet(new HashSet<>(ignoreFromJavaClassSimpleNames));
    this.includesOnlyJavaClassSimpleNames=Collections.unmodifiableSet(new HashSet<>(includesOnlyJavaClassSimpleNames));
    logger=aLogger;
  }

  public void process()
  {
    // A TreeMap keyed by simple name makes the namespaces come out sorted, so the output is stable
    // between runs.
    final Map<String,Class<?>> restClasses=new TreeMap<>();
    // E.g. package "a.b" under root "classes" becomes the directory "classes/a/b".
    final File classDir=new File(fromClassDir,fromJavaPackage.replace(".",File.separator));
    addRestClasses(restClasses,classDir,fromJavaPackage);
    generate(restClasses.values());
    log("Generated file '"+toTypeScriptFile.getAbsolutePath()+"'.");
  }

  private void log(String aMessage)
  {
    logger.accept(aMessage);
  }

  private void addRestClasses(Map<String,Class<?>> restClasses,File aClassDir,String aJavaPackage)
  {

    // listFiles returns null when the directory is missing or unreadable, which is turned into a
    // BuildException.
    final File files[]=aClassDir.listFiles(item -> item.isFile() && item.getName().endsWith(CLASS_FILE_NAME_SUFFIX));
    if (files==null)
    {
      throw new BuildException("Cannot list files from directory '"+aClassDir.getAbsolutePath()+"'");
    }
    for (File file : files)
    {
      final String fileName=file.getName();
      final String classSimpleName=fileName.substring(0,fileName.length()-CLASS_FILE_NAME_SUFFIX.length());
      if (ignoreFromJavaClassSimpleNames.contains(classSimpleName))
      {
        continue;
      }
      if (!includesOnlyJavaClassSimpleNames.isEmpty() && !includesOnlyJavaClassSimpleNames.contains(classSimpleName))
      {
        continue;
      }
      final String className=aJavaPackage+"."+classSimpleName;
      final Class<?> javaClass;
      
      try
      {
        // Classes are loaded by name through this tool's own class loader, so the scanned classes
        // must also be on its classpath; NoClassDefFoundError covers classes whose dependencies
        // are missing.
        javaClass=getClass().getClassLoader().loadClass(className);
      }
      catch (ClassNotFoundException | NoClassDefFoundError e)
      {
        log("Warning: Ignored class '"+className+"' because class cannot be loaded.");
        continue;
      }
      if (!Modifier.isPublic(javaClass.getModifiers()))
      {
        continue;
      }
      try
      {
        // Reading annotations can throw at runtime, and such a class is skipped with a warning.
        if (javaClass.getAnnotation(Path.class)==null)
        {
          continue;
        }
      }
      catch (RuntimeException e1)
      {
        log("Warning: Ignored class '"+className+"': Cannot get annotations.");
        continue;
      }
      if (javaClass.isAnonymousClass())
      {
        log("Warning: Ignored anonymous class annotated by @Path.");
        continue;
      }
      if (javaClass.isArray())
      {
        log("Warning: Ignored array class'"+javaClass.getCanonicalName()+"' annotated by @Path.");
        continue;
      }
      // Namespaces are named by simple name, so the same simple name in two packages aborts the
      // build instead of silently replacing one class.
      if (restClasses.put(javaClass.getSimpleName(),javaClass)!=null)
      {
        throw new BuildException("Two REST classes have same simple name '"+javaClass.getSimpleName()+"'");
      }
    }
    // Each subdirectory is scanned with the package name extended, e.g. directory "api" under
    // "a.b" gives "a.b.api".
    final File[] directories=aClassDir.listFiles(File::isDirectory);
    if (directories==null)
    {
      throw new BuildException("Cannot list sub directories of directory '"+aClassDir.getAbsolutePath()+"'");
    }
    for (File directory : directories)
    {
      final String name=directory.getName();
      final File classDir=new File(aClassDir,name);
      final String javaPackage=aJavaPackage+"."+name;
      addRestClasses(restClasses,classDir,javaPackage);
    }
  }

  private void generate(Collection<Class<?>> restClasses)
  {
    // The whole text is built in memory and written once at the end, so a BuildException during
    // generation leaves the existing output file untouched.
    final StringWriter buffer=new StringWriter();
    out=new PrintWriter(buffer);
    generateHeader();
    for (Class<?> restClass : restClasses)
    {
      generateRestClass(restClass);
    }
    generateUtils();
    // Flushing makes sure the buffer holds everything the PrintWriter has written before it is
    // read.
    out.flush();
    FileUtils.writeStringToFile(buffer.toString(),toTypeScriptFile,"UTF-8");
  }

  private void generateHeader()
  {
    // The imports match what the generated functions use: Net for requests, InterruptiblePromise
    // as the return type, and ApplicationContext for the data services entry point; formatURL is
    // read from a global object.
    out.println("/* eslint-disable */");
    out.println("/**");
    out.printf(" * %s%n",_ProductInfo.getCopyrightTextStatement());
    out.printf(" * %s%n",_ProductInfo.getGeneratedBy());
    out.println(" * WARNING: Any manual changes to this file may be overwritten by generation process.");
    out.println(" * DO NOT MODIFY THIS FILE.");
    out.println(" */");
    out.println();
    out.println("import {Net} from \"ebx/net/Net\";");
    out.println("import {InterruptiblePromise} from \"ebx/tools/InterruptiblePromise\";");
    out.println("import {ApplicationContext} from \"ebx/net/internal/Contexts\";");
    out.println();
    out.println("const {formatURL} = EBX_URL;");
    
  }

  private void generateUtils()
  {
  }

  /**
   * DTO types are written first and the functions after them, inside one namespace; a class with
   * no acceptable methods still gets an empty namespace after the warning.
   */
  private void generateRestClass(Class<?> aRestClass)
  {
    out.println();
    final List<Method> methods=getOrderedMethods(aRestClass);
    if (methods.size()==0)
    {
      log("Warning: Class '"+aRestClass.getCanonicalName()+"' is ignored because it does not define acceptable REST methods.");
    }
    out.printf("export namespace %s {%n",aRestClass.getSimpleName());
    for (Class<?> dtoClass : getDataTransferObjectTypes(methods))
    {
      if (dtoClass.isEnum())
      {
        generateEnumType(dtoClass);
      } else
      {
        generateDataTransferObjectType(dtoClass);
      }
    }
    for (Method method : methods)
    {
      generateRestMethod(method);
    }
    out.println("}");
  }


  private void generateDataTransferObjectType(Class<?> aDtoClass)
  {
    if (!isPureDataTransferObjectType(aDtoClass))
    {
      log("\"Warning: Class '"+aDtoClass.getCanonicalName()+"' is not a pure data transfer object. Getters and setters are ignored.");
    }

    out.println();
    out.print("    export interface ");
    out.print(generateRestDataObjectTransferName(aDtoClass));
    final TypeVariable<? extends Class<?>>[] typeParameters = aDtoClass.getTypeParameters();
    if (typeParameters.length > 0) {
      out.print("<");
      out.print(typeParameters[0].getName());
      for (int i = 1; i < typeParameters.length; i++) {
        out.print(", ");
        out.print(typeParameters[i].getName());
      }
      out.print(">");
    }
    out.println(" {");
    // getFields already returns only public fields, inherited ones included, so only static fields
    // are really filtered out here.
    for (Field field : aDtoClass.getFields())
    {
      if (Modifier.isStatic(field.getModifiers()))
      {
        continue;
      }
      if (!Modifier.isPublic(field.getModifiers()))
      {
        continue;
      }
      final RestValueType type=getRestValueType(field.getGenericType());
      if (type!=null)
      {
        out.print("        ");
        out.print(field.getName());
        if (!type.isComponentNotNull() && !field.isAnnotationPresent(NotNullable.class))
        {
          out.print("?");
        }
        out.print(": ");
        out.print(type.getExpression());
        out.println(";");
      }
    }

    out.println("    }");
  }

  /**
   * Returns false on the first public method, not declared by Object, that looks like a
   * no-argument getter (get or is prefix) or a one-argument setter; e.g. getName() or setName(x)
   * gives false, but isValid(int) does not.
   */
  private boolean isPureDataTransferObjectType(Class<?> aDtoClass)
  {
    for (Method method : aDtoClass.getMethods())
    {
      if (method.getDeclaringClass()==Object.class)
      {
        continue;
      }
      if (method.getName().startsWith("get") || method.getName().startsWith("is"))
      {
        if (method.getParameters().length==0)
        {
          return false;
        }
      } else if (method.getName().startsWith("set"))
      {
        if (method.getParameters().length==1)
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Writes a union of string literals made from the constant names, e.g. enum Color {RED, GREEN}
   * gives `export type Color = | "RED" | "GREEN" ;`; isEnumConstant skips any other public static
   * fields.
   */
  private void generateEnumType(Class<?> aDtoClass)
  {
    final String enumName=generateRestDataObjectTransferName(aDtoClass);
    out.println();
    out.print("    export type ");
    out.print(enumName);
    out.println(" =");
    for (Field field : aDtoClass.getFields())
    {
      if (field.isEnumConstant())
      {
        out.print("        | ");
        out.print("\"");
        out.print(field.getName());
        out.println("\"");
      }
    }
    out.println("        ;");
  }
  
  /**
   * Writes one exported function in a fixed order: a route comment, the signature, the _path
   * array, an optional _query object, the _url, and finally the Net call chosen by the HTTP verb.
   */
  private void generateRestMethod(Method aRestMethod)
  {
    final RestValueType returnType=getRestValueType(aRestMethod.getGenericReturnType());
    if (returnType==null)
    {
      log("Warning: Cannot generate method '"+aRestMethod.getName()+"' because return type is unknown.");
      return;
    }
    
    out.println();
    final Path classAnnotation=aRestMethod.getDeclaringClass().getAnnotation(Path.class);
    final Path annotation=aRestMethod.getAnnotation(Path.class);
    // The route comment joins applicationPath and the class and method @Path values exactly as
    // written, with no separator added.
    if (classAnnotation!=null||annotation!=null)
    {
      out.print("    // ");
      out.print(applicationPath);
      if (classAnnotation!=null)
      {
        out.print(classAnnotation.value());
      }
      if (annotation!=null)
      {
        out.print(annotation.value());
      }
      out.println();
    }
    out.print("    export function ");
    out.print(aRestMethod.getName());
    out.print("(");
    final List<RestMethodParameter> restParameters=getRestMethodParameters(aRestMethod);
    // Collectors.toMap throws IllegalStateException on duplicate keys, so two @PathParam arguments
    // with the same name stop generation.
    final Map<String,RestMethodParameter> pathParamsByName=restParameters.stream().filter(param -> param.getRestType()==RestMethodParameterType.PATH).collect(Collectors.toMap(RestMethodParameter::getName,param -> param));
    final List<RestMethodParameter> queryParams=restParameters.stream().filter(param -> param.getRestType()==RestMethodParameterType.QUERY).collect(Collectors.toList());
    // There is at most one CONTENT parameter, because getRestMethodParameters rejects a second
    // one.
    final Optional<RestMethodParameter> contentParameter=restParameters.stream().filter(param -> param.getRestType()==RestMethodParameterType.CONTENT).findFirst();
    boolean isFirst=true;
    // Parameters are printed in Java declaration order, one per line, whatever their REST role.
    for (RestMethodParameter restParameter : restParameters)
    {
      if (isFirst)
      {
        isFirst=false;
        out.println();
      } else
      {
        out.println(",");
      }
      out.print("        ");
      
      out.print(restParameter.getName());
      out.print(": ");
      out.print(restParameter.getValueType().getExpression());
      // Single query values that may be absent get "| undefined", e.g. an Integer query parameter
      // gives "count: number | undefined", while an int or a List does not.
      if (restParameter.getRestType()==RestMethodParameterType.QUERY && !restParameter.getValueType().isCollection() && !restParameter.getValueType().isComponentNotNull())
      {
        out.print(" | undefined");
      }
    }
    out.print("): InterruptiblePromise<");
    out.print(returnType.getExpression());
    out.println("> {");
    // getOrderedMethods kept only methods that have a verb, so null here means the two checks
    // disagree.
    final RestVerb verb=getMethodVerb(aRestMethod);
    if (verb==null)
    {
      throw new BuildException("Unexpected error");
    }
    // Example: applicationPath "/app", class @Path("users") and method @Path("{id}") produce
    // `const _path = [{raw: "/"}, "app", "users", id];`.
    out.print("        const _path = [");
    printApplicationPath();
    printPathFragments(classAnnotation,pathParamsByName);
    printPathFragments(annotation,pathParamsByName);
    out.println("];");
    if (!queryParams.isEmpty())
    {
      // Writes shorthand properties, e.g. {count, sort}, so the query keys equal the parameter
      // names.
      out.print("        const _query = {");
      for (Iterator<RestMethodParameter> iterator=queryParams.iterator();iterator.hasNext();)
      {
        final RestMethodParameter param=iterator.next();
        out.print(param.getName());
        if (iterator.hasNext())
        {
          out.print(", ");
        }        
      }
      out.println("};");
      out.println("        const _url = formatURL(_path, _query);");
    } else
    {
      out.println("        const _url = formatURL(_path);");
    }
    // GET never sends a body, even when a content parameter exists; POST, PUT and DELETE pass
    // _content as the second argument when there is one.
    switch (verb)
    {
      case GET:
        out.println("        return Net.get(_url);");
        break;
      case POST:
        if (contentParameter.isPresent())
        {
          out.print("        return Net.post(_url, ");
          out.print(contentParameter.get().getName());
          out.println(");");
        } else
        {
          out.println("        return Net.post(_url);");
        }
        break;
      case DELETE:
        if (contentParameter.isPresent())
        {
          out.print("        return Net.del(_url, ");
          out.print(contentParameter.get().getName());
          out.println(");");
        } else
        {
          out.println("        return Net.del(_url);");
        }
        break;
      case PUT:
        if (contentParameter.isPresent())
        {
          out.print("        return Net.put(_url, ");
          out.print(contentParameter.get().getName());
          out.println(");");
        } else
        {
          out.println("        return Net.put(_url);");
        }
        break;
      default:
        throw new BuildException("Unsupported Verb : "+verb);
    }
    out.println("    }");
  }

  /**
   * Writes the application path elements of _path; e.g. DATASERVICES_REST_MODULE followed by "v1"
   * gives the entry point URL, then {raw: "/"}, then "v1".
   */
  private void printApplicationPath()
  {
    boolean isFirst=true;
    String leftApplicationPath=applicationPath;
    if (leftApplicationPath.startsWith(DATASERVICES_REST_MODULE))
    {
      leftApplicationPath=leftApplicationPath.substring(DATASERVICES_REST_MODULE.length());
      out.print("{raw: ApplicationContext.getEntryPoints().dataServicesRestURL},");
      out.print("{raw: \"/\"}");
      isFirst=false;
    }
    // A leading slash becomes a raw "/" element only when nothing has been printed before it.
    if (isFirst && leftApplicationPath.startsWith("/"))
    {
      out.print("{raw: \"/\"}");
      isFirst=false;
    }
    // Empty parts, from doubled, leading or trailing slashes, are skipped, and every printed
    // element after the first gets a ", " before it.
    for (String part : leftApplicationPath.split("/",-1))
    {
      if (StringUtils.isEmpty(part))
      {
        continue;
      }
      if (!isFirst)
      {
        out.print(", ");
      }
      out.print("\"");
      out.print(part);
      out.print("\"");
      isFirst=false;
    }
  }

  // A path parameter "{name}" or "{name:regex}", optionally followed by ":action".
  private static final Pattern PARAM_PATTERN=Pattern.compile("\\{([a-zA-Z_][a-zA-Z0-9_]*)(?::[^}]*)?}(?::(.*))?");
  // A literal step, optionally followed by ":action".
  private static final Pattern STEP_PATTERN=Pattern.compile("([^:]*)(?::(.*))?");
  
  /**
   * For each non-empty segment: a template like "{id}" or "{id:\\d+}" prints the bare parameter
   * identifier, with "..." in front for collections; a literal prints as a quoted string; a
   * trailing ":action" adds {raw: ":"} and the quoted action. E.g. "{id}:archive" gives `, id,
   * {raw: ":"}, "archive"`.
   */
  private void printPathFragments(Path annotation,Map<String,RestMethodParameter> restParametersByName)
  {
    if (annotation==null)
    {
      return;
    }
    for (String part : annotation.value().split("/"))
    {
      if (StringUtils.isEmpty(part))
      {
        continue;
      }
      out.print(", ");
      final Matcher matcher=PARAM_PATTERN.matcher(part);
      if (matcher.matches())
      {
        final String paramName=matcher.group(1);
        // The lookup uses the template name, which has to equal the value of a @PathParam argument
        // of the method.
        final RestMethodParameter param=restParametersByName.get(paramName);
        if (param.getValueType().isCollection())
        {
          out.print("...");
        }
        out.print(paramName);
        String action=matcher.group(2);
        if (StringUtils.isNotEmpty(action))
        {
          out.print(", {raw: \":\"}, \"");
          out.print(action);
          out.print("\"");
        }
      } else
      {
        // A literal such as "items:batch" splits at its first colon into the step "items" and the
        // action "batch".
        final Matcher stepMatcher=STEP_PATTERN.matcher(part);
        if (stepMatcher.matches())
        {
          final String step=stepMatcher.group(1);
          out.print("\"");
          out.print(step);
          out.print("\"");
          String action=stepMatcher.group(2);
          if (StringUtils.isNotEmpty(action))
          {
            out.print(", {raw: \":\"}, \"");
            out.print(action);
            out.print("\"");
          }
        } else
        {
          out.print("\"");
          out.print(part);
          out.print("\"");
        }
      }
    }
  }

  /**
   * Nested classes are prefixed by their enclosing chain, e.g. Outer.Inner gives "OuterInner",
   * while top-level classes keep their simple name; declarations and references both use this, so
   * they agree.
   */
  private static String generateRestDataObjectTransferName(Class<?> aRestClass)
  {
    if (aRestClass.getEnclosingClass()!=null)
    {
      return generateRestDataObjectTransferName(aRestClass.getEnclosingClass())+aRestClass.getSimpleName();
    }
    return aRestClass.getSimpleName();
  }

  /**
   * Takes public methods, inherited ones included, that carry a supported verb; a non-void method
   * must also produce JSON, and only the first method met with a given name is kept, since
   * TypeScript functions here cannot be overloaded; the result is sorted by name.
   */
  private List<Method> getOrderedMethods(Class<?> clazz)
  {
    final Set<String> methodNames=new HashSet<>();
    final List<Method> methods=new ArrayList<>();
    for (Method method : clazz.getMethods())
    {
      if (getMethodVerb(method)==null)
      {
        continue;
      }
      if (!method.getReturnType().equals(void.class) && !isProducingJson(clazz,method))
      {
        log("Warning: Method '"+method.toGenericString()+"' is ignored because produces media type is not defined or is not 'application/json'.");
        continue;
      }
      if (!methodNames.add(method.getName()))
      {
        log("Warning: Method '"+method.toGenericString()+"' is ignored because one with same name already exists.");
        continue;
      }
      methods.add(method);
    }
    methods.sort(Comparator.comparing(Method::getName));
    return methods;
  }
  
  private boolean isProducingJson(Class<?> clazz,Method method)
  {
    final Produces methodProduce=method.getAnnotation(Produces.class);
    if (methodProduce!=null && methodProduce.value().length!=0)
    {
      return Arrays.asList(methodProduce.value()).contains(MediaType.APPLICATION_JSON);
    }
    final Produces classProduce=clazz.getAnnotation(Produces.class);
    if (classProduce==null)
    {
      return false;
    }
    return Arrays.asList(classProduce.value()).contains(MediaType.APPLICATION_JSON);
  }

  private static enum RestVerb
  {
    GET,
    POST,
    PUT,
    DELETE
  }

  private RestVerb getMethodVerb(Method aMethod)
  {
    if (!Modifier.isPublic(aMethod.getModifiers()))
    {
      return null;
    }
    if (aMethod.getAnnotation(GET.class)!=null)
    {
      return RestVerb.GET;
    }
    if (aMethod.getAnnotation(POST.class)!=null)
    {
      return RestVerb.POST;
    }
    if (aMethod.getAnnotation(PUT.class)!=null)
    {
      return RestVerb.PUT;
    }
    if (aMethod.getAnnotation(DELETE.class)!=null)
    {
      return RestVerb.DELETE;
    }
    for (Annotation annotation : aMethod.getAnnotations())
    {
      final HttpMethod httpMethod=annotation.annotationType().getAnnotation(HttpMethod.class);
      if (httpMethod!=null)
      {
        log("Warning: Ignored method '"+aMethod.toGenericString()+"' because annotation '"+annotation.annotationType().getCanonicalName()+"' is not supported.");
      }
    }
    return null;
  }

  /**
   * Collects the DTO classes reachable from return types and parameters, then sorts them by
   * generated name; two distinct classes with the same name, such as a.Foo and b.Foo, abort the
   * build because their TypeScript declarations would collide.
   */
  private Collection<Class<?>> getDataTransferObjectTypes(List<Method> methods)
  {
    final Set<Class<?>> dtoClasses=new HashSet<>();
    for (Method method : methods)
    {
      final RestValueType type=getRestValueType(method.getGenericReturnType());
      if (type!=null)
      {
        // A component of Object, e.g. a return type of Object or List<Object>, is only warned
        // about and is not scanned.
        if (Object.class==type.getComponentClass())
        {
          log("Warning: Cannot determine return type for method '"+method.toGenericString()+"'");
        } else
        {
          addDataTransferObjectTypes(dtoClasses,method.getGenericReturnType());
        }
      }
      for (RestMethodParameter restParameter : getRestMethodParameters(method))
      {
        if (restParameter.getValueType().isComponentClass())
        {
          // Only the raw component class is passed on, so the type arguments of a generic
          // parameter type are not scanned from here.
          addDataTransferObjectTypes(dtoClasses,restParameter.getValueType().getComponentClass());
        }
      }
    }
    final SortedMap<String,Class<?>> orderedDtoClasses=new TreeMap<>();
    for (Class<?> dtoClass : dtoClasses)
    {
      final Class<?> clazz=orderedDtoClasses.put(generateRestDataObjectTransferName(dtoClass),dtoClass);
      if (clazz!=null)
      {
        throw new BuildException("Type '"+clazz.getCanonicalName()+"' and '"+dtoClass.getCanonicalName()+"' have same generated TypeScript name");
      }
    }
    return orderedDtoClasses.values();
  }

  /**
   * Adds the component class unless it has a built-in mapping, then recurses into the types of its
   * public fields; the result of add stops the recursion on classes already seen, so types that
   * refer to each other still terminate. E.g. Foo with a List<Bar> field adds Foo and then Bar.
   */
  private void addDataTransferObjectTypes(Set<Class<?>> dtoClasses,Type aType)
  {
    final RestValueType type=getRestValueType(aType);
    if (type==null)
    {
    } else
    {
      if (type.isComponentClass() && !typeScriptMapping.containsKey(type.getComponentClass()))
      {
        if (dtoClasses.add(type.getComponentClass()))
        {
          final Package componentPackage=type.getComponentClass().getPackage();
          if (componentPackage!=null)
          {
            // A class outside the configured package only produces a warning; it is still
            // generated.
            if (!componentPackage.getName().startsWith(fromJavaPackage))
            {
              log("Warning: data transfer object class '"+type.getComponentClass().getCanonicalName()+"' is not in a sub package of '"+fromJavaPackage+"'.");
            }
          }
          for (Field field : type.getComponentClass().getFields())
          {
            if (Modifier.isPublic(field.getModifiers()))
            {
              addDataTransferObjectTypes(dtoClasses,field.getGenericType());
            }
          }
        }
      }
    }
  }

  private static List<RestMethodParameter> getRestMethodParameters(Method aRestMethod)
  {
    if (aRestMethod.getTypeParameters().length!=0)
    {
      throw new BuildException("Error when processing method '"+aRestMethod.toGenericString()+"': REST method cannot be generic");
    }
    final List<RestMethodParameter> restParameters=new ArrayList<>();
    final Parameter[] parameters=aRestMethod.getParameters();
    final Type[] parameterTypes=aRestMethod.getGenericParameterTypes();
    boolean isContent=false;
    for (int i=0;i<parameters.length;i++)
    {
      final Parameter parameter=parameters[i];
      final Type parameterType=parameterTypes[i];
      if (parameter.getAnnotation(Context.class)!=null)
      {
        continue;
      }
      final RestValueType valueType=getRestValueType(parameterType);
      if (valueType==null)
      {
        continue;
      }
      final PathParam pathParam=parameter.getAnnotation(PathParam.class);
      if (pathParam!=null)
      {
        restParameters.add(new RestMethodParameter(pathParam.value(),RestMethodParameterType.PATH,valueType));
        continue;
      }
      final QueryParam queryParam=parameter.getAnnotation(QueryParam.class);
      if (queryParam!=null)
      {
        restParameters.add(new RestMethodParameter(queryParam.value(),RestMethodParameterType.QUERY,valueType));
        continue;
      }
      // A second unannotated argument is rejected because a request has only one body.
      if (isContent)
      {
        throw new BuildException("Method '"+aRestMethod.toGenericString()+"' cannot be generated: More than one parameter do not have annotation @PathParam, @QueryParam or @Context");
      }
      isContent=true;
      restParameters.add(new RestMethodParameter("_content",RestMethodParameterType.CONTENT,valueType));
    }
    return restParameters;
  }

  /**
   * Examples: Set<Foo> and Foo[] give COLLECTION of Foo; Map<String,Integer> gives MAP of Integer;
   * Map<Long,Foo> and ArrayList<Foo> throw; Page<Foo> falls through to NONE with a parameterized
   * component; a raw List is a plain Class, falls to NONE, and is then rejected by
   * checkComponentClass.
   */
  private static RestValueType getRestValueType(Type type)
  {
    if (type instanceof ParameterizedType)
    {
      final ParameterizedType parameterizedType=(ParameterizedType)type;
      final Class<?> rawType=(Class<?>)parameterizedType.getRawType();
      if (Collection.class.isAssignableFrom(rawType))
      {
        if (!supportedCollections.contains(rawType))
        {
          throw new BuildException("Collection type '"+rawType.getCanonicalName()+"' is not supported");
        }
        return createRestValueType(RestCollectionType.COLLECTION,parameterizedType.getActualTypeArguments()[0]);
      } else
      if (Map.class.isAssignableFrom(rawType))
      {
        if (rawType!=Map.class)
        {
          throw new BuildException("Map type '"+rawType.getCanonicalName()+"' is not supported");
        }
        final Type keyType=parameterizedType.getActualTypeArguments()[0];
        // The key is compared by identity with String.class, so a wildcard or type variable key is
        // rejected as well.
        if (keyType!=String.class)
        {
          throw new BuildException("Cannot process map '"+parameterizedType.getTypeName()+"': key type must be 'String''");
        }
        return createRestValueType(RestCollectionType.MAP,parameterizedType.getActualTypeArguments()[1]);
      }
    } else
    if (type instanceof Class)
    {
      final Class<?> classType=(Class<?>)type;
      if (classType.isArray())
      {
        return createRestValueType(RestCollectionType.COLLECTION,classType.getComponentType());
      }
    }
    return createRestValueType(RestCollectionType.NONE,type);
  }

  /**
   * Class and parameterized components are validated, while type variables pass unchecked;
   * wildcards and generic arrays such as T[] end in the BuildException. E.g. List<List<Foo>> has
   * component List<Foo>, whose raw List is rejected.
   */
  private static RestValueType createRestValueType(RestCollectionType aCollectionType,Type aComponentType)
  {
    if (aComponentType instanceof Class)
    {
      RestValueClassType valueType=new RestValueClassType(aCollectionType,(Class<?>)aComponentType);
      checkComponentClass(valueType.getComponentClass());
      return valueType;
    } else
    if (aComponentType instanceof ParameterizedType)
    {
      RestValueParameterizedType valueType=new RestValueParameterizedType(aCollectionType,(ParameterizedType)aComponentType);
      checkComponentClass(valueType.getComponentClass());
      return valueType;
    } else
    if (aComponentType instanceof TypeVariable)
    {
      return new RestValueVariableType(aCollectionType,(TypeVariable<?>)aComponentType);
    } else
    {
      throw new BuildException("Cannot process component type");
    }
  }

  /**
   * Allows only one level of container: e.g. int[][] has component int[], which is rejected, as
   * are components that are collections or maps.
   */
  private static void checkComponentClass(Class<?> aComponentClass)
  {
    if (aComponentClass.isArray())
    {
      throw new BuildException("Component type cannot be an array");
    }
    if (Collection.class.isAssignableFrom(aComponentClass))
    {
      throw new BuildException("Component type cannot be a collection");
    }
    if (Map.class.isAssignableFrom(aComponentClass))
    {
      throw new BuildException("Component type cannot be a map");
    }
  }

}
