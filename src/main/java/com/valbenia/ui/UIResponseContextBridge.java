package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.internal.MdwWidget;

import java.util.Locale;

/**
 * <b>This API is subject to change at any moment</b>
 * Bridge between internal API and the {@link UIResponseContext}.
 */
@EBXInternalAPI
public final class UIResponseContextBridge
{

  /**
   * Returns the parent {@link MdwWidget} of the {@link UIResponseContext}.<br>
   * May return <i>null</i> if the current component (associated to the {@link UIResponseContext})
   * has no parent bean editor component.
   */
  public static MdwWidget getResponseContextParentEditorWidget(UIResponseContext aResponse)
  { UIResponseContextImpl rci=(UIResponseContextImpl)aResponse;
    // Casting null does not fail, so a null response reaches this check and yields null. A
    // response of any other implementation fails on the cast with a ClassCastException.
    if (rci==null) return null;
    // A component without a parent bean editor yields null, as documented above.
    UIBeanEditorComponent bc=rci.getParentUIBeanEditorComponent();
    if (bc==null) return null;
    Locale loc=rci.getLocale();
    return bc.getWidget();
  }

  /**
   * Returns the {@link Locale} of the {@link UIResponseContext}.
   */
  public static Locale getResponseLocale(UIResponseContext aResponse)
  { UIResponseContextImpl rci=(UIResponseContextImpl)aResponse;
    // There is no null check here, so a null response fails with a NullPointerException.
    return rci.getLocale();
  }

  /**
   * Adds a {@link UIFormRow} to the current writer <b>even if that row was hidden by permissions</b>.<br>
   * Does nothing if <code>aFormRow</code> is <code>null</code>.
   */
  public static void addFormRowIgnoringPermission(UIResponseContext aResponse,UIFormRow aFormRow)
  {
    // A null row returns before the cast, so the response is not touched at all in that case.
    if (aFormRow==null) return;
    UIResponseContextImpl rci=(UIResponseContextImpl)aResponse;
    // The boolean is what sets this apart from the public addFormRow. Per this method's contract,
    // it writes the row even when permissions hide it.
    rci.addFormRow(aFormRow,true);
  }

}
