/*
 * Resolves a hierarchy-specific table name from the "ebx_hri" parameter, checking the current
 * request first and then the manager context's initial request parameters. The value is wrapped
 * as-is, so format and parse round-trip the table name unchanged.
 */
package com.valbenia.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

/**
 * @exclude
 */
@EBXInternalAPI
public final class HriSpecificParameter
{
  private final String tableName;
  
  public static final String hriLocalParameter = "ebx_hri";
  
  public static HriSpecificParameter getHriLocalParameter(AbstractManagerContext managerContext, UIBuilder builder)
  {
    // A value on the current request wins; the initial request is consulted only when this one is
    // null or empty.
    String hriLocalParameterValue = builder.getOptionalRequestParameterValue(hriLocalParameter);
    if (StringUtils.isEmpty(hriLocalParameterValue))
    {
      final UIHttpManagerComponent initialRequestParameters = managerContext.getInitialRequestParameters();
      hriLocalParameterValue = UIHttpManagerComponentBridge.getLocalParameterValue(initialRequestParameters, hriLocalParameter);
    }
    if (StringUtils.isEmpty(hriLocalParameterValue))
    {
      // Null means neither source supplied a value.
      return null;
    }
    try
    {
      return parse(hriLocalParameterValue);
    }
    catch (IllegalArgumentException ex)
    {
      // A parse failure is logged against the user session and treated like an absent parameter.
      VM.log.frontEndError("Error parsing hierarchy specific parameter", ex, managerContext.getSession().getUserSession());
      return null;
    }
  }
  
  public HriSpecificParameter(String aTableName)
  {
    this.tableName = aTableName;
  }
  public final String format()
  {
    return tableName;
  }
  public static HriSpecificParameter parse(String aParameterValue)
  {
    return new HriSpecificParameter(aParameterValue);
  }
  public String getTableName()
  {
    return tableName;
  }
}
