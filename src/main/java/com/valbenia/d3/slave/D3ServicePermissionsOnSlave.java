package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;

/**
 * The service permission for all D3 services that are only available when the slave is activated. 
 *
 */
@EBXReflection
public final class D3ServicePermissionsOnSlave implements ServicePermission
  {
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
    // On any node whose D3 mode is not slave, the services are hidden rather than disabled. The
    // mode is read from the VM properties on each call.
    if (! VM.properties.getD3Properties().getMode().isSlave())
      return ActionPermission.getHidden();
    else
      return ActionPermission.getEnabled();
    }
  }
