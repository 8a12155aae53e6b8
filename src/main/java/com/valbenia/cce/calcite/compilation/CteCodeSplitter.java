/*
 * Compiles a plan's generated class into a bindable in a fixed order: getBindable normalizes the
 * tree, then walks it with the splitter shuttle, which lifts the constants and calls
 * createHelperClass for each anonymous class. Each helper is compiled and loaded into this
 * splitter's class loader at once, so the main class, built last, compiles against helpers that
 * are already there. The shared caches are looked up by code, so equal plans reuse compilations,
 * classes and bindables. The compiler is taken lazily from the pool and must be given back with
 * close once getBindable is done.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.config.CalciteSystemProperty;
import com.daldador.org.apache.calcite.linq4j.tree.BlockStatement;
import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.MemberDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.NewExpression;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.calcite.runtime.ArrayBindable;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.runtime.Typed;
import com.daldador.org.apache.calcite.runtime.Utilities;
import com.daldador.org.codehaus.commons.compiler.CompileException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Turns the class generated for a physical plan into a {@link Bindable}, splitting its code so
 * that it compiles once for many plans:
 * <ul>
 * <li>the variable names are normalized, so that plans of the same shape give the same code;</li>
 * <li>the constants are lifted out of the code into an array given to the constructor of the
 * class, so that plans that differ by their constants only give the same code;</li>
 * <li>with {@link CteCodeSplittingCache.Option#INTRODUCE_HELPER_CLASSES}, the anonymous
 * enumerables become helper classes of their own, named after their code, which keeps the
 * generated classes small and lets plans share them.</li>
 * </ul>
 * The classes compiled, the classes loaded and the bindables are kept in the caches of the
 * {@link CteCodeSplittingCache}: by code for the first two, by code and constants for the
 * bindables. A class with a static field that is not an immutable constant is never shared.
 */
final class CteCodeSplitter
{
  /**
   * A helper class and the arguments of its constructor at the place of the anonymous class it
   * replaces: its constants, then the variables of the enclosing code that it reads.
   */
  static final class HelperClass
  {
    /**
     * The helper class as loaded into the splitter's class loader.
     */
    final Type type;
    /**
     * In the order of the helper's constructor parameters: the constants array or a typed null
     * array, then the outer variables.
     */
    final List<Expression> callArgs;

    HelperClass(final Type aType, final List<Expression> someCallArgs)
    {
      type = aType;
      callArgs = someCallArgs;
    }
  }

  /**
   * Type of a class being generated, known by its name only.
   */
  private static final class GeneratedType implements Type
  {
    private final String name;

    GeneratedType(final String aName)
    {
      name = aName;
    }

    /**
     * Both getTypeName and toString give the bare name, so the class can be referred to before any
     * Class of it exists.
     */
    @Override
    public String getTypeName()
    {
      return name;
    }

    @Override
    public String toString()
    {
      return name;
    }
  }

  private final long optId;
  private final CteCodeSplittingCache cache;
  private final ClassDeclaration expr;
  private final int fieldCount;
  final EnumSet<CteCodeSplittingCache.Option> options;
  /**
   * Each splitter has its own loader under the loader of this class; helpers and the main class
   * are defined in it, so they resolve each other.
   */
  private final CteClassLoader classLoader;
  /**
   * Filled by createHelperClass during the shuttle walk, in the order the helpers are made;
   * getBindable writes their code before the main class.
   */
  private final List<CteClassDeclaration> helpers = new ArrayList<>();
  /**
   * Obtained on the first compile only, so a splitter whose classes all come from the caches never
   * takes a compiler from the pool.
   */
  private CteCompiler compiler = null;
  private String completeCode = null;

  /**
   * @param anOptId the id of the optimization of the plan, for the logs
   * @param aCache the caches
   * @param anExpr the class generated for the plan
   * @param aFieldCount the number of fields of the rows of the plan
   * @param someOptions the options of the splitting
   */
  CteCodeSplitter(
      final long anOptId,
      final CteCodeSplittingCache aCache,
      final ClassDeclaration anExpr,
      final int aFieldCount,
      final EnumSet<CteCodeSplittingCache.Option> someOptions)
  {
    optId = anOptId;
    cache = aCache;
    expr = anExpr;
    fieldCount = aFieldCount;
    options = someOptions;
    classLoader = new CteClassLoader(CteCodeSplitter.class.getClassLoader());
  }

  /**
   * @return the code of the helper classes and of the main class, once {@link #getBindable()} has
   *         produced it, null before
   */
  String getCompleteCode()
  {
    return completeCode;
  }

  Bindable<?> getBindable() throws ReflectiveOperationException, CompileException, ExecutionException
  {
    // Normalizing before the split also makes the helper code, and so the digested helper names,
    // independent of the plan's variable names.
    final ClassDeclaration normalized = (ClassDeclaration) new CteExpressionNormalizer(expr).expr;
    final CteCodeSplitterShuttle shuttle = new CteCodeSplitterShuttle(this);
    // The walk fills the helpers list and the shuttle's constants; both are read only after it
    // returns.
    final ClassDeclaration split = normalized.accept(shuttle);
    final Object[] constants = shuttle.getConstantsArray();
    // withConstants true gives the class the constructor taking Object[] that instantiate calls.
    final CteClassDeclaration main = new CteClassDeclaration(createBindableClass(split, fieldCount, true));

    // The complete code is the cache key below, so two plans share a bindable only if their helper
    // classes match too.
    final StringBuilder sb = new StringBuilder();
    for (final CteClassDeclaration helper : helpers)
    {
      sb.append(helper.getCode()).append('\n');
    }
    sb.append(main.getCode());
    completeCode = sb.toString();
    if (CalciteSystemProperty.DEBUG.value())
    {
      VM.log.requestDebug("Code of optimization " + optId + ":\n" + CteExpressionHelper.debugCode(completeCode));
    }

    // This path skips all three caches: the class is compiled and loaded directly, so no other
    // plan finds it.
    if (shuttle.containsModifiableStaticField)
    {
      // the static state of the class must not be shared: the class is compiled for this plan only
      return instantiate(loadClass(compile(main), main), constants);
    }
    final CteCodeSplittingCache.BindableCacheKey key;
    try
    {
      key = new CteCodeSplittingCache.BindableCacheKey(completeCode, constants);
    }
    catch (final RuntimeException ex)
    {
      // a constant that cannot be hashed cannot be part of a key
      return instantiate(loadMainClass(main), constants);
    }
    // On a miss the main class is loaded through the class cache and instantiated with this plan's
    // constants; the entry keeps the key it was created with.
    final CteCodeSplittingCache.BindableCacheEntry entry = cache.bindableCache.get(
        key,
        () -> new CteCodeSplittingCache.BindableCacheEntry(instantiate(loadMainClass(main), constants), key));
    // the bindable found for equal constants must not have changed its own
    entry.key.checkIntegrity();
    return entry.bindable;
  }

  private static Bindable<?> instantiate(final Class<?> aClass, final Object[] someConstants)
      throws ReflectiveOperationException
  {
    // The cast to Object passes the array as the single constructor argument; without it
    // newInstance would spread it as varargs, so a two-constant array would become two arguments.
    return (Bindable<?>) aClass.getConstructor(Object[].class).newInstance((Object) someConstants);
  }

  private Class<?> loadMainClass(final CteClassDeclaration aMain) throws ExecutionException
  {
    // Keyed by the main class code: on a miss the class is compiled through the compilation cache
    // and defined in this splitter's loader.
    return cache.classCache.get(aMain.getCode(), () -> loadClass(getCompiledClass(aMain), aMain));
  }

  private Class<?> loadClass(final CteCompiledClass aCompiledClass, final CteClassDeclaration aDeclaration)
      throws ClassNotFoundException
  {
    // The bytecode has to be put into the loader before loading by name, since a compilation from
    // the shared cache may have been made by another splitter.
    aCompiledClass.fillClassLoader(classLoader);
    return classLoader.loadClass(aDeclaration.getName());
  }

  private CteCompiledClass getCompiledClass(final CteClassDeclaration aDeclaration) throws ExecutionException
  {
    // Keyed by code, so helper and main classes with equal code compile once.
    return cache.compilationCache.get(aDeclaration.getCode(), () -> compile(aDeclaration));
  }

  private CteCompiledClass compile(final CteClassDeclaration aDeclaration)
      throws CompileException, ClassNotFoundException
  {
    if (compiler == null)
    {
      // The compiler is bound to this splitter's class loader, so it sees the helper classes
      // already filled into it.
      compiler = cache.compilerFactory.obtainCompiler(classLoader);
    }
    try
    {
      return compiler.compile(aDeclaration);
    }
    catch (final IOException ex)
    {
      // compile declares no IOException, so it is rethrown unchecked.
      throw new UncheckedIOException(ex);
    }
  }

  /**
   * Replaces an anonymous class by a helper class: the members of the anonymous class, a field for
   * its constants and for each variable of the enclosing code it reads, and a constructor setting
   * them. The helper class is compiled and loaded at once.
   *
   * @param aNewExpr the creation of the anonymous class
   * @param aContext the scope of the anonymous class
   * @param aParentContext the enclosing scope, which receives the constants of the helper class
   * @return the helper class, or null to keep the anonymous class
   */
  HelperClass createHelperClass(
      final NewExpression aNewExpr,
      final CteCodeSplitterContext aContext,
      final CteCodeSplitterContext aParentContext)
  {
    // No member declarations means the expression creates a plain instance, not an anonymous
    // class, and it is left as it is.
    if (aNewExpr.memberDeclarations == null)
    {
      return null;
    }
    final List<ParameterExpression> parameters = new ArrayList<>();
    // The constants parameter comes first; the call arguments built below keep this order.
    parameters.add(CteClassBuildHelper.CTE_CONSTANT_PARAM);
    parameters.addAll(aContext.getOuterVariables().values());

    // The class is first printed under the fixed name Helper, so the digest depends on its content
    // only; two anonymous classes with equal code get the same name and a single compilation.
    final String bodyCode = Expressions.toString(
        Collections.singletonList(
            createClass("Helper", (Class<?>) aNewExpr.type, parameters, aNewExpr.memberDeclarations)),
        "\n",
        false);
    final String name = CteClassBuildHelper.CLASS_NAME_PREFIX + "_" + digest(bodyCode);
    // The class is built again under the digested name, because its code, name included, is what
    // the compilation cache is keyed by.
    final CteClassDeclaration helper = new CteClassDeclaration(
        createClass(name, (Class<?>) aNewExpr.type, parameters, aNewExpr.memberDeclarations));
    final Class<?> helperClass;
    try
    {
      // Compiled and loaded now, before the main class, whose code refers to it.
      helperClass = loadClass(getCompiledClass(helper), helper);
    }
    catch (final ExecutionException | ClassNotFoundException ex)
    {
      throw new CteCompileException("The helper class could not be compiled:\n" + helper.getCode(), ex);
    }
    // Added only once loaded, so a helper that fails to compile never reaches the complete code.
    helpers.add(helper);

    final List<Object> constants = aContext.getConstants();
    final List<Expression> callArgs = new ArrayList<>(parameters.size());
    // Example: a helper with two constants that reads the outer variables v1 and v2 gets the
    // arguments (a constant of the parent holding the two-element array, v1, v2); with no
    // constants, a typed null array takes the first place.
    callArgs.add(constants.isEmpty()
        ? Expressions.constant(null, Object[].class)
        : aParentContext.registerConstant(constants.toArray(), Object[].class));
    callArgs.addAll(parameters.subList(1, parameters.size()));
    return new HelperClass(helperClass, callArgs);
  }

  /**
   * A class with a final field for each parameter, a constructor setting them and the members.
   */
  private static ClassDeclaration createClass(
      final String aName,
      final Type anExtendedType,
      final List<ParameterExpression> someParameters,
      final List<MemberDeclaration> someMembers)
  {
    final List<MemberDeclaration> members = new ArrayList<>();
    members.addAll(createFieldsAndConstructor(aName, someParameters));
    members.addAll(someMembers);
    // No interface is implemented: the helper only extends the type of the anonymous class it
    // replaces.
    return Expressions.classDecl(
        Modifier.PUBLIC | Modifier.FINAL,
        aName,
        anExtendedType,
        Collections.emptyList(),
        members);
  }

  private static List<MemberDeclaration> createFieldsAndConstructor(
      final String aClassName,
      final List<ParameterExpression> someParameters)
  {
    // The class does not exist yet, so its type is known by name only; the parameter named this
    // qualifies each field in the assignments.
    final Type type = new GeneratedType(aClassName);
    final ParameterExpression thisExpression = Expressions.parameter(type, "this");
    final List<MemberDeclaration> members = new ArrayList<>();
    final List<Statement> assignments = new ArrayList<>();
    for (final ParameterExpression parameter : someParameters)
    {
      // Each field takes the name and type of its parameter.
      members.add(Expressions.fieldDecl(Modifier.PRIVATE | Modifier.FINAL, parameter));
      assignments.add(Expressions.statement(
          Expressions.assign(Expressions.field(thisExpression, new PlaceholderField(parameter, type)), parameter)));
    }
    final List<ParameterExpression> constructorParameters = new ArrayList<>(someParameters.size());
    for (final ParameterExpression parameter : someParameters)
    {
      // Fresh final parameters with the same names shadow the fields, which is why the assignments
      // qualify the fields with this.
      constructorParameters.add(Expressions.parameter(Modifier.FINAL, parameter.type, parameter.name));
    }
    final BlockStatement body = Expressions.block(assignments);
    members.add(Expressions.constructorDecl(Modifier.PUBLIC, type, constructorParameters, body));
    return members;
  }

  /**
   * The class of a plan, as Calcite compiles it: it extends {@link Utilities} and is an
   * {@link ArrayBindable}, or a {@link Bindable} of single values when the rows have one field.
   *
   * @param aGeneratedClass the class generated for the plan
   * @param aFieldCount the number of fields of the rows
   * @param withConstants whether the class takes the array of its constants
   */
  static ClassDeclaration createBindableClass(
      final ClassDeclaration aGeneratedClass,
      final int aFieldCount,
      final boolean withConstants)
  {
    final List<MemberDeclaration> members = new ArrayList<>();
    // Without constants no constructor is added, so the class keeps the default one.
    if (withConstants)
    {
      members.addAll(createFieldsAndConstructor(
          aGeneratedClass.name,
          Collections.singletonList(CteClassBuildHelper.CTE_CONSTANT_PARAM)));
    }
    members.addAll(aGeneratedClass.memberDeclarations);
    // Example: rows of one field give Bindable and Typed, rows of three fields give ArrayBindable,
    // and zero fields also give ArrayBindable.
    final List<Type> implemented = aFieldCount == 1
        ? Arrays.asList(Bindable.class, Typed.class)
        : Collections.singletonList(ArrayBindable.class);
    return Expressions.classDecl(
        Modifier.PUBLIC | Modifier.FINAL,
        aGeneratedClass.name,
        Utilities.class,
        implemented,
        members);
  }

  private static String digest(final String aCode)
  {
    try
    {
      // SHA-1 is among the algorithms every Java platform must support, so the catch below is not
      // expected to run.
      final byte[] hash = MessageDigest.getInstance("SHA-1").digest(aCode.getBytes(StandardCharsets.UTF_8));
      final StringBuilder sb = new StringBuilder(hash.length * 2);
      for (final byte b : hash)
      {
        // Two lowercase hex digits per byte; the mask drops the sign extension, so the byte -1
        // gives ff and the name suffix is always 40 characters.
        sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
      }
      return sb.toString();
    }
    catch (final NoSuchAlgorithmException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Gives the compiler back to the pool of the cache.
   */
  void close()
  {
    // Setting compiler to null after giving it back makes a second close do nothing.
    if (compiler != null)
    {
      cache.compilerFactory.offerCompiler(compiler);
      compiler = null;
    }
  }
}
