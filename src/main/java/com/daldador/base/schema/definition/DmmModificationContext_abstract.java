/*
 * Holds the compiler and contributing module shared by the node and global modification contexts,
 * and gives both their message and logging helpers.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItemSubjectOnPath;
import com.daldador.boot.VM;
import com.valbenia.schema.Path;
import com.valbenia.schema.modifier.DataModelModificationContext;

abstract class DmmModificationContext_abstract implements DataModelModificationContext {
  private final SchemaCompiler compiler;
  private final ModuleName addonModuleName;

  DmmModificationContext_abstract(ModuleName aModuleName, SchemaCompiler aCompiler) {
    this.addonModuleName = aModuleName;
    this.compiler = aCompiler;
  }

  final SchemaCompiler getCompiler() {
    return this.compiler;
  }

  public final CfRepository getRepository() {
    SchemaCompilationContext compilationContext = this.compiler.getCompilationContext();
    // Null when the compiler has no compilation context, so callers must handle a missing
    // repository.
    return compilationContext == null ? null : compilationContext.getTargetRepository();
  }

  final ModuleName getModuleName() {
    return this.addonModuleName;
  }

  final boolean isLogEnabled() {
    // Core modules never log modifier changes; for other modules, logging follows the data
    // modeling setting.
    if (this.getModuleName().isCoreModule()) {
      return false;
    }
    return VM.getSettingsForDataModeling().isDataModelModifierLogsActivated();
  }

  final void addMessage(UserMessage aMessage) {
    this.compiler.addMessage(aMessage);
  }

  final void addMessageForNode(Path aPath, UserMessage aMessage) {
    // Node messages are tied to the node's path as their subject, whereas addMessage records a
    // message with no subject.
    ValidationItemSubjectOnPath item = new ValidationItemSubjectOnPath(aPath);
    this.compiler.addMessage(item, aMessage);
  }
}
