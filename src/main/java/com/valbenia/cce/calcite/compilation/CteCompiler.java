/*
 * Compiles Java source text with Janino and registers each resulting class with the current
 * CteClassLoader, optionally also recording it in a CteCompiledClass.Builder. Source is scanned,
 * parsed into a compilation unit and compiled with no Janino options, and class lookups go through
 * a CteIClassLoader wrapping the same loader. A compiler can be reused: reset drops the loader,
 * and prepare binds a new one and sets the debug flags from Calcite's DEBUG property before the
 * next compile.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.config.CalciteSystemProperty;
import com.daldador.org.codehaus.commons.compiler.CompileException;
import com.daldador.org.codehaus.janino.JaninoOption;
import com.daldador.org.codehaus.janino.Java;
import com.daldador.org.codehaus.janino.Parser;
import com.daldador.org.codehaus.janino.Scanner;
import com.daldador.org.codehaus.janino.UnitCompiler;
import com.daldador.org.codehaus.janino.util.ClassFile;

import java.io.IOException;
import java.io.StringReader;
import java.util.EnumSet;
import java.util.Objects;

class CteCompiler
{
  /**
   * At first, debug output follows a system property; prepare overwrites all three flags from
   * Calcite's DEBUG setting.
   */
  private boolean debugSource = Boolean.getBoolean("com.daldador.org.codehaus.janino.source_debugging.enable");
  private boolean debugLines = this.debugSource;
  private boolean debugVars = this.debugSource;
  private int sourceVersion = -1;
  private int targetVersion = -1;
  private final CteIClassLoader iClassLoader;
  private CteClassLoader classLoader;

  CteCompiler(final CteClassLoader cteClassLoader)
  {
    this.classLoader = Objects.requireNonNull(cteClassLoader);
    this.iClassLoader = new CteIClassLoader(cteClassLoader);
  }

  public CteClassLoader getClassLoader()
  {
    return this.classLoader;
  }

  void cook(
      final String code,
      final CteCompiledClass.Builder builder
  ) throws IOException, CompileException
  {
    final Scanner scanner = new Scanner(null, new StringReader(code));

    final Parser parser = new Parser(scanner);
    parser.setSourceVersion(this.sourceVersion);
    parser.setWarningHandler(null);

    // Parse the compilation unit.
    final Java.AbstractCompilationUnit acu;
    try
    {
      acu = parser.parseAbstractCompilationUnit();
    }
    catch (CompileException ce)
    {
      throw ce;
    }
    this.cook(acu, builder);
  }

  private void cook(
      final Java.AbstractCompilationUnit abstractCompilationUnit,
      final CteCompiledClass.Builder builder
  ) throws CompileException
  {
    // Compile abstractCompilationUnit to class files and load them.
    try
    {
      final UnitCompiler unitCompiler = new UnitCompiler(abstractCompilationUnit, this.iClassLoader).options(
          EnumSet.noneOf(JaninoOption.class)
      );
      unitCompiler.setTargetVersion(this.targetVersion);
      // Without an error handler, Janino throws a CompileException on the first error instead of
      // collecting errors.
      unitCompiler.setCompileErrorHandler(null);
      unitCompiler.setWarningHandler(null);

      unitCompiler.compileUnit(
          this.debugSource,
          this.debugLines,
          this.debugVars,
          new UnitCompiler.ClassFileConsumer()
          {
            @Override
            public void consume(ClassFile classFile)
            {
              final String name = classFile.getThisClassName();
              final byte[] bytecode = classFile.toByteArray();
              // Each class is loaded into the loader as soon as it is emitted, and the builder
              // receives the same name and bytes in emission order.
              classLoader.register(name, bytecode);
              if (builder != null)
              {
                builder.register(name, bytecode);
              }
            }
          }
      );
    }
    catch (CompileException ce)
    {
      throw ce;
    }
  }

  void reset()
  {
    // After reset the compiler holds no loader until prepare is called.
    this.classLoader = null;
    this.iClassLoader.reset();
  }

  void prepare(final CteClassLoader classLoader)
  {
    this.classLoader = Objects.requireNonNull(classLoader);
    this.iClassLoader.prepare(classLoader);

    this.debugLines = CalciteSystemProperty.DEBUG.value();
    this.debugSource = this.debugLines;
    this.debugVars = this.debugLines;
  }

  CteCompiledClass compile(final CteClassDeclaration decl) throws CompileException, IOException, ClassNotFoundException
  {
    final CteCompiledClass.Builder builder = new CteCompiledClass.Builder();
    final String code = decl.getCode();
    // Compiling already loads the classes into the current loader; the returned record is only a
    // copy kept for reuse.
    this.cook(code, builder);
    return builder.build();
  }
}
