/*
 * Adds to a parent root compiler one summary message about another root compiler's result,
 * choosing the severity from the counts of that referenced compiler.
 * RootCompiler.addReferenceToRootCompiler creates this child with the parent and calls
 * addCompilationSummaryMessage once, and toStringDetail shows the referenced compiler.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;

public final class ReferenceToRootCompiler extends ChildCompiler
{
  protected final RootCompiler referenceCompiler;

  public ReferenceToRootCompiler(RootCompiler aParentCompiler, RootCompiler aReferenceCompiler)
  {
    super(aParentCompiler);
    this.referenceCompiler = aReferenceCompiler;
  }

  /**
   * Only the highest severity present is reported, together with the counts at and below it: 0
   * errors, 2 warnings and 5 infos give one warning message carrying 2 and 5. When all three
   * counts are zero nothing is added.
   */
  public final void addCompilationSummaryMessage()
  {
    int errorQty = this.referenceCompiler.countErrors();
    int warningQty = this.referenceCompiler.countWarnings();
    int infoQty = this.referenceCompiler.countInfos();
    if (errorQty > 0) {
      addMessage(
        CompilationMessages.get_ReferenceToRootCompiler_Compilation_Error(Severity.ERROR, 
        this.referenceCompiler
        .getRootObject(), 
        Integer.valueOf(errorQty), 
        Integer.valueOf(warningQty), 
        Integer.valueOf(infoQty)));
    }
    else if (warningQty > 0) {
      addMessage(
        CompilationMessages.get_ReferenceToRootCompiler_Compilation_Warning(Severity.WARNING, 
        this.referenceCompiler
        .getRootObject(), 
        Integer.valueOf(warningQty), 
        Integer.valueOf(infoQty)));
    }
    else if (infoQty > 0) {
      addMessage(
        CompilationMessages.get_ReferenceToRootCompiler_Compilation_Info(Severity.INFO, 
        this.referenceCompiler
        .getRootObject(), 
        Integer.valueOf(infoQty)));
    }
  }

  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendKeyValue("reference", this.referenceCompiler);
  }

  public RootCompiler getReferenceCompiler() {
    return this.referenceCompiler;
  }
}
