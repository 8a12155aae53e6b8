/*
 * Read side of a web component declaration: its key, three availability flags, and a method that
 * assembles the service declaration, with a flag choosing whether it is built for a service
 * extension.
 */
package com.valbenia.userservice.declaration.internal;

import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;

/**
 * For internal use only.
 */
public interface ComputedWebComponentDeclaration
{
  public JBSServiceDeclarationKey getKey();

  public JBSServiceDeclaration getServiceDeclaration(boolean isForServiceExtension);

  public boolean isAvailableAsWorkflowUserTask();

  public boolean isAvailableAsPerspectiveAction();

  public boolean isAvailableAsToolbarAction();
}
