/*
 * Display policy for log messages: a single-locale policy fixed to the VM's log locale, whose
 * formatting policy is compiled from the root module's patterns only when first requested through
 * getFormattingPolicy.
 */
package com.daldador.base.text;

import com.daldador.boot.VM;
import com.valbenia.tools.Lazy;

final class DisplayPolicyForLog extends DisplayPolicyOnSingleLocale
{
    DisplayPolicyForLog()
    {
        super( VM.getLocalization().getLocaleForLog() );
    }

    private final Lazy<FormattingPolicy> formattingPolicy = Lazy.of(() ->
    {
        final FormattingPolicy aPolicy = new FormattingPolicy();
        // we just load the formatting patterns of the root module
        new RootFormattingPolicyCompiler(aPolicy, VM.moduleHome.getModuleRoot())
          .ensureCompilationDone();

        return aPolicy;
    });
    
    @Override
    protected FormattingPolicy getFormattingPolicy()
    {
        return this.formattingPolicy.get();
    }

}
