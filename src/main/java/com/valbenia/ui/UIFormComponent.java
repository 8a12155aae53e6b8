/*
 * Validates a UIForm ahead of rendering, with the builder's current path set to a fixed path built
 * once in the constructor. The path is pushed before validation and always popped afterwards, so
 * the builder's path stack is left as it was found.
 */
package com.valbenia.ui;

import com.daldador.base.schema.path._PathServices;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.UIForm;

@EBXInternalAPI
public final class UIFormComponent
{
  private final UIForm form;

  /** Placeholder path pushed while the form is prevalidated; it has no other meaning. */
  private final Path aspectPath;

  public UIFormComponent(UIForm aForm)
  {
    this.form = aForm;
    this.aspectPath = _PathServices.getCfKeyWithId("@cfvA", "O").toAbsolutePath();
  }

  public void prevalidate(UIBuilder aBuilder)
  {
      try
      {
        aBuilder.pushCurrentPath(this.aspectPath);
        UIFormRequestContext formContext = new UIFormRequestContextImpl(aBuilder);
        this.form.validateForm(formContext);
      }
      finally
      {
        // Runs in finally so the push is undone even when validateForm throws, keeping later path
        // lookups on the builder correct.
        aBuilder.popCurrentPath();
      }
  }
  
  protected UIForm getForm()
  {
    return this.form;
  }

  protected Path getPath()
  {
    return this.aspectPath;
  }
}
