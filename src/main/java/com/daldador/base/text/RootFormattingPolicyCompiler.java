/*
 * Compiles one formatting policy within a module. The base RootThreadSafeCompiler drives the
 * compile, and basicCompile hands this compiler to the policy's setup. Log text and debug output
 * name both the policy and the module.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;

/**
 * Root compiler of a formatting policy within a module.
 */
public final class RootFormattingPolicyCompiler
   extends RootThreadSafeCompiler
{
   final protected com.daldador.base.repository.Module module;
   final protected FormattingPolicy formattingPolicy;
	
   public RootFormattingPolicyCompiler(FormattingPolicy aPolicy, com.daldador.base.repository.Module aModule)
   {
      this.formattingPolicy = aPolicy;
      this.module = aModule;
   }

   @Override
   protected void basicCompile() throws Throwable
   {
      // The policy gets this compiler, so its setup can reach the module through getModule.
      this.formattingPolicy.setup(this);
   }

   @Override
   public CompilableObject getRootObject()
   {
      return this.formattingPolicy;
   }
   
   @Override
   protected String getCompiledObjectStringForLog()
   {
      return this.formattingPolicy.toStringForLog() + " in " + this.module.toStringForLog();
   }

   @Override
   public com.daldador.base.repository.Module getModule()
   {
      return this.module;
   }   
   
   @Override
   public boolean isValidationResultDebugLogLevel()
   {
      // Always true, so the validation result of this compile is logged at debug level.
      return true;
   }      
   
   @Override
   public void toStringDetail(OToString anOToString)
   {
      anOToString.appendItem(this.module);
      anOToString.appendItem(this.formattingPolicy);
   }   
}
