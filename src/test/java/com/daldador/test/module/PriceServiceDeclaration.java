/*
 * Declares a record-level user service of the test module, keyed by the module name and "UPrice"
 * and labelled "Price". The registration servlet registers it, and it applies only to records
 * whose table matches the products path.
 */
package com.daldador.test.module;

import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.declaration.ActivationContextOnRecord;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

/**
 * User service of the tests' module, registered by {@link RegisterServlet}: offered on the records
 * of the products tables only. It declares no web component and creates no service callback.
 */
public final class PriceServiceDeclaration implements UserServiceDeclaration.OnRecord
{
  /**
   * The key joins the module name with the service name. Anything that looks the service up must
   * build the same pair.
   */
  public static final ServiceKey SERVICE_KEY = ServiceKey.forModuleServiceName(RegisterServlet.MODULE_NAME, "UPrice");

  @Override
  public ServiceKey getServiceKey()
  {
    return SERVICE_KEY;
  }

  @Override
  public void defineActivation(ActivationContextOnRecord aContext)
  {
    // Passing the products path as a pattern limits the service to that table's records, so
    // category records never show it.
    aContext.includeSchemaNodesMatching(RegisterServlet.PRODUCTS);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel("Price");
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
  }
}
