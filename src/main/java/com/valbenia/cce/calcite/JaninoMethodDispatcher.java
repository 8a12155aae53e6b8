/*
 * Dispatches a call on a visitor to the overload that matches the runtime class of the first
 * argument. It does this by generating Java source with one instanceof case per registered class
 * and compiling it with Janino. Every dispatcher built from one builder shares that builder's
 * class list and compiled constructor. On a miss, a dispatcher adds the first argument's class,
 * regenerates and recompiles the whole class, and retries once.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.config.CalciteSystemProperty;
import com.daldador.org.apache.calcite.interpreter.JaninoRexCompiler;
import com.daldador.org.apache.calcite.util.ReflectUtil;
import com.daldador.org.apache.calcite.util.ReflectiveVisitor;
import com.daldador.org.apache.calcite.util.Util;
import com.daldador.org.codehaus.commons.compiler.CompilerFactoryFactory;
import com.daldador.org.codehaus.commons.compiler.ICompilerFactory;
import com.daldador.org.codehaus.commons.compiler.ISimpleCompiler;
import com.valbenia.build.EBXReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A compiled implementation of {@link ReflectUtil.MethodDispatcher} and its builder.
 *
 */
public class JaninoMethodDispatcher<T> implements ReflectUtil.MethodDispatcher<T> {

	@EBXReflection
	public static class NoDispatchException extends RuntimeException {
		public NoDispatchException(String msg) {
			super(msg);
		}
	}

	public static interface MethodDispatcherBuilder<V> {
		/**
		 * Registers the given argument classes so that the next compilation
		 * generates a dispatch case for each of them.
		 */
		MethodDispatcherBuilder<V> prepare(List<Class<?>> classes);
		
		/**
		 * Create a dispatcher to a particular visitor.
		 */
		ReflectUtil.MethodDispatcher<V> build(ReflectiveVisitor visitor);
	}
	
	/**
	 * anArg0Class only binds the type parameter E and is discarded; the dispatch cases come from
	 * prepare and from misses at call time.
	 */
	public static <E, T, V extends ReflectiveVisitor> MethodDispatcherBuilder<T> builder(
			Class<T> aReturnClass, Class<V> aVisitorClass, String aMethodName, Class<E> anArg0Class,
			Class<?>... someOtherArgClasses) {
		return new JaninoMethodDispatcherBuilder<>(aReturnClass, aVisitorClass, aMethodName, anArg0Class, someOtherArgClasses);
	}

	private final static class JaninoMethodDispatcherBuilder<T> implements MethodDispatcherBuilder<T> {
		/**
		 * Registered first-argument classes in insertion order; the generated code tests them in
		 * this order, so a superclass listed before its subclass also receives the subclass's
		 * arguments.
		 */
		private final List<Class<?>> params = new ArrayList<>();
		private final String methodName;
		private final Class<?> visitorClass;
		private final Class<T> returnClass;
		/**
		 * Declared types of the arguments after the first; the generated code casts args[1..n] to
		 * these, in order.
		 */
		private final Class<?>[] otherArgClasses;
		/**
		 * Constructor of the last successfully compiled class, taking the visitor; null until the
		 * first compile succeeds, and read by every dispatcher built from this builder.
		 */
		Constructor<?> constructor;

		private JaninoMethodDispatcherBuilder(Class<T> aReturnClass, Class<?> aVisitorClass, String aMethodName, Class<?> anArg0Class,
				Class<?>[] someOtherArgClasses) {
			methodName = aMethodName;
			visitorClass=aVisitorClass;
			returnClass=aReturnClass;
			otherArgClasses = someOtherArgClasses;
			Util.discard(anArg0Class);
		}

		@Override
		public MethodDispatcherBuilder<T> prepare(final List<Class<?>> params) {
			// Seeded with the classes already registered, so repeated prepare calls or duplicates
			// within one list add each class only once, in first-seen order.
			Set<Class<?>> existing = new HashSet<>(this.params);
			for (Class<?> klass : params) {
				if(existing.contains(klass)) {
					continue;
				}
				
				existing.add(klass);
				this.params.add(klass);
			}
			return this;
		}

		private void recompile(Object... args) {
			// Throws NullPointerException when the first argument is null, since the case is
			// chosen from its runtime class.
			Class<?> klass = args[0].getClass();
			
			// A null constructor with the class already listed means the previous compile of that
			// list failed, so it is retried without adding the class again.
			if(constructor==null && params.contains(klass)) {
				// if constructor is null, then this is a compilation error 
				// -> let's compile and see what happens
			}
			else {
				params.add(klass);
			}

			// The whole class is regenerated from all registered classes, not only the new one.
			compile();
		}

		private void compile() {
			ClassLoader classLoader = Objects.requireNonNull(JaninoMethodDispatcher.class.getClassLoader(), "classLoader");
			final ICompilerFactory compilerFactory;
			try {
				compilerFactory = CompilerFactoryFactory
						.getDefaultCompilerFactory(classLoader);
			} catch (Exception e) {
				throw new IllegalStateException("Unable to instantiate java compiler", e);
			}
			
			final ISimpleCompiler compiler = compilerFactory.newSimpleCompiler();

			// The generated source names the visitor, return and argument classes, which are
			// resolved through this parent loader.
			compiler.setParentClassLoader(JaninoRexCompiler.class.getClassLoader());

			// A new compiler is created on each compile and the class is loaded through that
			// compiler's own loader, so the fixed name does not clash with earlier builds.
			final String className = "GeneratedTrimmerDispatcher";
			final String generatedCode = generateCode(className);
			
			if (CalciteSystemProperty.DEBUG.value()) {
				compiler.setDebuggingInformation(true, true, true);
			}
			

			try {
				compiler.cook(generatedCode);
			} catch (final Exception ex) {
				throw new RuntimeException("Could not compile the following code:\n"
						+ generatedCode, ex);
			}
			try {
				// The generated class declares exactly one constructor, which takes the visitor,
				// so index 0 is it; if cook throws, the constructor keeps its previous value.
				constructor = compiler.getClassLoader().loadClass(className).getDeclaredConstructors()[0];
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		private String generateCode(final String className) {
			final StringBuilder sb = new StringBuilder();
			addImport(sb, ReflectUtil.MethodDispatcher.class);
			addImport(sb, NoDispatchException.class);
			String visitorClass = this.visitorClass.getName();
			String returnClass = this.returnClass.getName();
			// For params [A, B], method m and one other argument of class C, invoke reads:
			// if(args[0] instanceof A) { return obj.m((A)args[0], (C)args[1]); }, then the same
			// for B, then throws NoDispatchException.
			sb.append("public final class ").append(className);
			sb.append(" implements MethodDispatcher<").append(returnClass).append(">");
			sb.append(" {\n");
            sb.append("  "+visitorClass+" obj;\n");
			sb.append("  public "+className+"(" + visitorClass +" obj) {\n");
            sb.append("    this.obj = obj;\n");
            sb.append("  }\n");
            sb.append("  @Override\n");
			sb.append("  public ").append(returnClass).append(" invoke(Object... args) {\n");
            for (Class<?> param : params) {
				sb.append("    if(args[0] instanceof "+param.getName()+") {\n");
				sb.append("      ");

				// For a Void return the call is a plain statement, and the case returns null
				// instead.
				if(!Void.class.equals(this.returnClass)) {
					sb.append("return ");
				}
				sb.append("obj." + methodName + "(");
				sb.append("(" + param.getName() +")args[0]");
				for (int i = 0; i < otherArgClasses.length; i++) {
					sb.append(", (").append(javaClass(otherArgClasses[i])).append(")args[").append(i+1).append("]");
				}
			
				sb.append(");\n");
				if(Void.class.equals(this.returnClass)) {
					sb.append("      return null;");
				}
				sb.append("    }\n");
			}
            // Reached when no case matched; the wrapping dispatcher catches this exception to
            // trigger a recompile.
            sb.append("    throw new "+NoDispatchException.class.getSimpleName()+"(\"Case missing.\");\n");
			sb.append("  }");
			sb.append("\n}");
			return sb.toString();
		}

		private void addImport(StringBuilder sb, Class<?> klass) {
			sb.append("import ").append(javaClass(klass)).append(";\n");
		}

		private String javaClass(Class<?> klass) {
			// Nested classes get dotted names so they are valid in source imports and casts.
			return klass.getName().replace('$', '.');
		}

		@Override
		public ReflectUtil.MethodDispatcher<T> build(ReflectiveVisitor aVisitor) {
			// Nothing is compiled here; the returned dispatcher compiles lazily on its first call.
			return new JaninoMethodDispatcher<>(this, aVisitor);
		}
		
		private ReflectUtil.MethodDispatcher<T> createDispatcherInstance(ReflectiveVisitor aVisitor) {
			// Null tells invoke that nothing is compiled yet, which it handles like a missing
			// case.
			if(constructor==null) {
				return null;
			}
			Object o;
			try {
				o = constructor.newInstance(aVisitor);
			} catch (InstantiationException | IllegalAccessException|IllegalArgumentException | InvocationTargetException ex) {
				throw new RuntimeException(ex);
			}
			@SuppressWarnings("unchecked")
			ReflectUtil.MethodDispatcher<T> cast = ReflectUtil.MethodDispatcher.class.cast(o);
			return cast;
		}
	}

	private final JaninoMethodDispatcherBuilder<T> builder;
	private final ReflectiveVisitor visitor;
	/**
	 * Instance of the generated class bound to visitor; replaced after each recompile.
	 */
	private ReflectUtil.MethodDispatcher<T> compiled;
	

	private JaninoMethodDispatcher(JaninoMethodDispatcherBuilder<T> builder, ReflectiveVisitor aVisitor) {
		this.builder = builder;
		this.visitor = aVisitor;
	}

	@Override
	public T invoke(Object... args) {
		// Picks up a class that may already have been compiled through another dispatcher of the
		// same builder.
		if(compiled==null) {
			compiled = builder.createDispatcherInstance(visitor);
		}
		boolean recompiled = false;
		// At most two attempts; for example, with classes [A] and a B argument, the first attempt
		// throws "Case missing.", B is added and compiled, and the second attempt runs the B case;
		// a second miss is rethrown.
		for (int i = 0; i < 2; i++) {
			try {
				if(compiled==null) {
					throw new NoDispatchException("Not yet compiled.");
				}
				return compiled.invoke(args);
			}
			catch(NoDispatchException ex) {
				if(recompiled) {
					throw ex;
				}
				recompile(args);
				recompiled = true;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Object o : args) {
			if(sb.length()>0) {
				sb.append(", ");
			}
			if(o==null) {
				sb.append("null");
			}
			else {
				sb.append(o.toString()+" (class "+o.getClass().getSimpleName()+")");
			}
		}
		throw new NoDispatchException("Dispatching failed for the following arguments: "+sb.toString());
	}

	private void recompile(Object[] args) {
		builder.recompile(args);
		// A new instance is needed because the old one is bound to the previously generated class.
		this.compiled = builder.createDispatcherInstance(visitor);
	}
}
