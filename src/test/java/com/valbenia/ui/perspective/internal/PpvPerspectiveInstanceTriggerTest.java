/*
 * Runs the after-create trigger against three proxies. The dataset reports itself as root; the
 * procedure context keeps the all-privileges flag in an array and throws on setInstanceActivation;
 * the trigger context hands out both. The test expects the OperationException to reach the caller
 * and the flag to be false afterwards. So all privileges must be turned off again even though
 * activation failed.
 */
package com.valbenia.ui.perspective.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.trigger.AfterCreateInstanceContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class PpvPerspectiveInstanceTriggerTest
{
  @Test
  void failedActivationDoesNotLeaveAllPrivilegesOn()
  {
    // An array so the proxy's lambda can change the flag and the test can read it afterwards.
    boolean[] allPrivileges = { false };
    Adaptation dataset = (Adaptation) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { Adaptation.class },
      (proxy, method, args) -> method.getName().equals("isRootAdaptation") ? Boolean.TRUE : null);
    ProcedureContext procedureContext = (ProcedureContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ProcedureContext.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "isAllPrivileges": return allPrivileges[0];
          // Records the value the trigger sets, so the final state can be read after the
          // exception.
          case "setAllPrivileges": allPrivileges[0] = (Boolean) args[0]; return null;
          // Every activation attempt fails with this error.
          case "setInstanceActivation": throw OperationException.createError("refused");
          default: return null;
        }
      });
    AfterCreateInstanceContext context = (AfterCreateInstanceContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { AfterCreateInstanceContext.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getProcedureContext": return procedureContext;
          case "getAdaptationInstance": return dataset;
          default: return null;
        }
      });

    assertThrows(OperationException.class, () -> new PpvPerspectiveInstanceTrigger().handleAfterCreate(context));
    // The flag is back to false, whatever the trigger set before activation failed.
    assertFalse(allPrivileges[0]);
  }
}
