/*
 * Writes UI service responses, adding HTML forms and headings on top of the inherited component
 * writer. startForm and endForm must be called as a pair. startForm pushes the form container and
 * gets a form request from the UI policy, which writes the form start. endForm pops the container
 * and lets that same request write the form end. Module, session and Ajax URLs all come from the
 * wrapped service context.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;

import java.util.Map;

/**
 * This builder extension for UI Service.
 */
@Deprecated
final class UIServiceComponentWriterImpl extends UIComponentWriterImpl implements UIServiceComponentWriter
{

  /**
   * Container marker that startForm pushes and endForm pops; the string names the call expected to
   * close it.
   */
  private static final NestableContainer FORM=new NestableContainer("form","UIServiceComponentWriter.endForm()");

  private final com.valbenia.service.ServiceContext serviceContext;

  private UIServiceFormRequest currentForm;

  protected UIServiceComponentWriterImpl(com.valbenia.service.ServiceContext sc,UIBuilder builder)
  { super(builder);
    serviceContext=sc;
    currentForm=null;
  }

  public void startForm(UIFormSpec formSpec)
  { checkLastCanContainAnyHTML();
    if (formSpec==null) formSpec=new UIFormSpec();
    // Only one form at a time: currentForm is non-null between startForm and endForm, so a nested
    // start throws here. A null spec has already been replaced by a default one.
    if (currentForm!=null) throw new IllegalStateException("UIServiceResponseContext: A form was already started.");
    stackNestableContainer(FORM);
    currentForm=getBuilder().getManagerContext().getUIPolicy().createServiceFormRequest(formSpec);
    this.currentForm.doResponseStart(getBuilder());
  }

  public final void endForm()
  { popNestableContainer(FORM);
    this.currentForm.doResponseEnd(getBuilder());
    this.currentForm=null;
  }

  public UIServiceComponentWriter addButtonSubmit(UIButtonSpecSubmit aButtonSpec)
  { this.addButtonInternal(aButtonSpec);
    return this;
  }

  public final void addSubtitle(UserMessage message)
  { add("<h3>").add(message).add("</h3>");
  }

  public final void addSubSubtitle(UserMessage message)
  { add("<h4>").add(message).add("</h4>");
  }

  @Override
  public String getURLForAjaxComponent(String name,Map<String,String> queryString)
  { return serviceContext.getURLForAjaxComponent(name,queryString);
  }

  @Override
  protected com.daldador.base.repository.Module getCurrentModule()
  { return com.valbenia.service.ServiceContextBridge.getCurrentModule(serviceContext);
  }

  @Override
  protected String getCurrentModuleAliasOrName()
  { return serviceContext.getModuleName();
  }

  @Override
  public com.valbenia.service.Session getSession()
  {
    return serviceContext.getSession();
  }

}
