/*
 * Component model backed by one OResource: doResponse dispatches on whether the resource is
 * internal, leaving the include and reference renderings to subclasses, and setup hands the
 * resource to a header compiler. Logging and toString both print the resource.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.OResource;
import com.daldador.base.validation.ComponentHeaderModelCompiler;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

@EBXInternalAPI
public abstract class ComponentResourceModel extends ActiveComponentModel {

  protected final OResource resource;

  public ComponentResourceModel(OResource aResource) {
    resource = aResource;
  }

  @Override
  public final void doResponse(UIBuilder builder) {
    // Internal resources are included, others referenced; being final, this dispatch holds for
    // every subclass.
    if (resource.isInternal()) {
      doResponseInclude(builder);
    } else {
      doResponseReference(builder);
    }
  }

  public abstract void doResponseInclude(UIBuilder builder);

  public abstract void doResponseReference(UIBuilder builder);

  public final OResource getResource() {
    return resource;
  }

  public final void setup(ComponentHeaderModelCompiler compiler) {
    // A compilation failure is recorded as a message on the compiler instead of propagating, so
    // compilation can go on.
    try {
      compiler.setupResource(resource);
    } catch (OCompilationError ex) {
      compiler.addMessage(CompilationMessages.get_Compilation_Failure(ex));
    }
  }

  @Override
  public String toStringForLog() {
    return toString();
  }

  @Override // final
  public final String toString() {
    return new OToString(this).appendItem(resource).finish();
  }
}
