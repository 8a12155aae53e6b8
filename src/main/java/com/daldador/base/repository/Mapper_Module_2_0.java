/*
 * Maps module.xml service declarations for the 2.x module namespaces and warns when a module is
 * not on the latest 2.4 namespace. mapServiceType reads the service's optional type element. When
 * that element is absent or empty, the service gets the branch and version types. Otherwise each
 * whitespace-separated token is added through addAType, and the namespace decides whether 'any' is
 * accepted. performAdditionalChecks runs the version check before the inherited checks.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.module.ModuleServiceActivation;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.service.ServiceKey;

import java.util.StringTokenizer;

/**
 * Manage module.xml mapping operations since version 2.0.
 */
final class Mapper_Module_2_0
  extends Mapper_Module
{

  Mapper_Module_2_0(ModuleProxy aProxy)
  {
    super(aProxy);
  }

  /**
   * Checks if the version is not deprecated
   */
  @Override
  public void performAdditionalChecks()
  {
    this.checkForDeprecatedModuleVersion();
    super.performAdditionalChecks();
  }

  private void checkForDeprecatedModuleVersion()
  {
    // The manager module is exempt from the version warning.
    if (ModuleName.MANAGER_NAME.equals(this.getModuleName()))
    {
      return;
    }
    final String urn = this.getProxy().getXmlNamespace().getURI();
    if (!urn.equals("urn:ebx-schemas:module_2.4"))
    {
      final String message = "The module.xml file in the '" + this.getModuleName().getStringName()+ "' module is not in the last available version: 'urn:ebx-schemas:module_2.4'. An upgrade is recommended.";
      // The warning goes both to the compiler messages and to the kernel log.
      this.getCompiler().addMessage(UserMessage.createWarning(message));
      VM.log.kernelWarn(message);
    }
  }

  @Override
  final ModuleServiceActivation mapServiceType(Element aServiceElement, ServiceKey serviceKey, Namespace aNamespace, ModuleName aModuleName)
  {
    final ModuleServiceTypes moduleServiceTypes = new ModuleServiceTypes();

    final Element typeElement = aServiceElement.getChild("type", aNamespace);

    final String urn = aNamespace.getURI();
    // Only namespaces 2.0 and 2.1 are flagged as 'anyAccepted'
    final boolean anyAccepted = urn.equals("urn:ebx-schemas:module_2.0") | urn.equals("urn:ebx-schemas:module_2.1");
    if (typeElement == null || StringUtils.isEmpty(typeElement.getValue()))
    {
      /* Default: 'branch' and 'version'
       */
      final String serviceName = serviceKey == null ? "" : serviceKey.getServiceName();
      moduleServiceTypes.addServiceType(ModuleServiceType.BRANCH, serviceName, aModuleName);
      moduleServiceTypes.addServiceType(ModuleServiceType.VERSION, serviceName, aModuleName);
    }
    else
    {
      final String valueType = typeElement.getValue();
      final StringTokenizer stk = new StringTokenizer(valueType);
      if (stk.countTokens() == 0)
      {
        // Value made of blanks only: passed as a single type
        this.addAType(valueType, anyAccepted, aModuleName, moduleServiceTypes, serviceKey);
      }
      else
      {
        while (stk.hasMoreTokens())
        {
          final String typeService = stk.nextToken();
          // Example: the value "branch version" gives two tokens, and each is added separately
          // under the same service name.
          this.addAType(typeService, anyAccepted, aModuleName, moduleServiceTypes, serviceKey);
        }
      }
    }
    return ModuleServiceActivation.createForCompatibility_V2_3AndAncestor(moduleServiceTypes);
  }

  private void addAType(String typeService, boolean anyAccepted, ModuleName aModuleName, ModuleServiceTypes moduleServiceType, ServiceKey serviceKey)
  {
    final String serviceName = serviceKey == null ? "" : serviceKey.getServiceName();
    // Trims the token and passes it through StringUtils.collapse before it is matched as a type
    // string.
    final String type = StringUtils.collapse(typeService.trim());
    moduleServiceType.addServiceTypeForString(anyAccepted, type, serviceName, aModuleName);
  }
}
