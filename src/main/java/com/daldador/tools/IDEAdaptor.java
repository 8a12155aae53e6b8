/*
 * Contract for adaptors that report a module's rule names and their own name and version.
 */
package com.daldador.tools;

import java.util.List;

public interface IDEAdaptor
{

  List<String> getAllRuleNames(com.daldador.base.repository.Module aModule);

  String getIDEAdaptorName();

  String getIDEAdaptorVersion();
  
}
