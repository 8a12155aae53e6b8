/*
 * Compiles the nomenclature of one enumeration-based component in a given context by handing
 * itself to the component's setupNomenclature from basicCompile. The component is the root object,
 * and the log string joins the component with the context. Locale and module queries are not
 * supported and throw ShouldNotBeCalledException, so callers must not ask this compiler for them.
 */
package com.daldador.core.ui.component;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;

import java.util.List;
import java.util.Locale;

/**
 * Root compiler setting up the nomenclature of an enumeration based component.
 */
public final class RootUIEnumerationBasedCompiler extends RootThreadSafeCompiler {
   protected final UIEnumerationBased component;
   protected final Context context;

   /**
    *
    * @param aContext context in which nomenclature will be compiled.
    * @param aComponent component for which nomenclature is needed.
    */
   public RootUIEnumerationBasedCompiler(Context aContext, UIEnumerationBased aComponent) {
      context = aContext;
      component = aComponent;
   }

   @Override
   public List<Locale> getLocalesUsed() {
      throw new ShouldNotBeCalledException("not supported");
   }

   @Override
   public CompilableObject getRootObject() {
      return component;
   }

   @Override
   protected void basicCompile() throws Throwable {
      // The component receives this compiler so it can build its nomenclature through it, and any
      // exception from that call leaves basicCompile unchanged.
      this.component.setupNomenclature(this);
   }

   @Override
   protected String getCompiledObjectStringForLog() {
      return component.toStringForLog() + " in " + context;
   }

   @Override
   public com.daldador.base.repository.Module getModule() {
      throw new ShouldNotBeCalledException("no module associated to " + this);
   }

   @Override
   public boolean isValidationResultDebugLogLevel() {
      // Always true, so validation results of this compiler are logged at debug level.
      return true;
   }

   @Override
   public void toStringDetail(OToString anOToString) {
      anOToString.appendItem(this.context);
      anOToString.appendItem(this.component);
   }
}
