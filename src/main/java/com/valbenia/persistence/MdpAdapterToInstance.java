package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This class allows to access records on the Instance level. It supports both Read and Update modes.
 */
@EBXInternalAPI
public final class MdpAdapterToInstance extends MdpAdapter
{
  /**
   * This is null until an init method runs, and getAdaptation, getTable and doModify fail before
   * that.
   */
  private MdpAccessor_Instance accessor;

  @Override
  MdpAccessor getAccessor()
  {
    return this.accessor;
  }

  /**
   * @return an associated internal {@link Adaptation}, not a valid reference, used only to get
   *         data (for example with get(...))
   */
  public Adaptation getAdaptation()
  {
    return accessor.getInstance();
  }

  /**
   * Retrieves the required Adaptation table.
   */
  public AdaptationTable getTable(final Path aPath)
  {
    return this.getAdaptation().getTable(aPath);
  }

  /**
   * Initiate a accessor to get data access.
   */
  public void initForRead(final Adaptation adaptation)
  {
    accessor = new MdpAccessor_InstanceRead(adaptation);
  }

  /**
   * Initiate a accessor to get data access.
   */
  public void initForRead(final ValueContext aValueContext)
  {
    accessor = new MdpAccessor_InstanceRead_OnValueContext(aValueContext);
  }

  /**
   * Change this accessor to one that supports data modification.
   */
  public void switchToUpdate(final Session aSession)
  {
    // Calling again after the switch keeps the current update accessor, so values already set are
    // not lost.
    if (this.accessor instanceof MdpAccessor_InstanceUpdate)
    {
      return;
    }
    // Anything that is not a MdpAccessor_InstanceRead, including an adapter never initialized, is
    // refused.
    if (!(this.accessor instanceof MdpAccessor_InstanceRead))
    {
      throw new IllegalStateException();
    }

    final MdpAccessor_InstanceRead readAccessor = (MdpAccessor_InstanceRead) this.accessor;

    final Adaptation current = readAccessor.getInstance();
    // The update context starts from the instance's current content and is bound to aSession,
    // which must be a SessionImpl or the cast fails.
    final ValueContextForUpdate vc = new CfContentHolderForUpdate(
        AdaptationBridge.toCfContent(current), (SessionImpl) aSession);

    accessor = new MdpAccessor_InstanceUpdate(vc, current);
  }

  public Adaptation doModify(final ProcedureContext aProcedureContext) throws OperationException
  {
    return accessor.doModify(aProcedureContext);
  }
}
