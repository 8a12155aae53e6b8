/*
 * Table trigger on delivery history records that, after each modification, turns a failed detailed
 * status into a broadcast-abort event. It reads the modified record as an MdpHistory and tests its
 * status against both the cluster and the federation status libraries. On a failure it follows the
 * reference to the broadcast history and queues a D3mBroadcastEvent, whose subject has ERROR
 * severity, on the shared engine thread.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryMode;
import com.valbenia.d3.common.D3nEngineThread;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class D3mHistoryTrigger extends TableTrigger
{
  /**
   * Both libraries are resolved once when the class loads, and a status counts as failed if either
   * library recognises it.
   */
  private static final DeliveryStatusDetailedLibrary CLUSTER_STATUS =
          DeliveryStatusDetailedLibrary.getStatus(DeliveryMode.CLUSTER_MODE);
  private static final DeliveryStatusDetailedLibrary FEDERATION_STATUS =
          DeliveryStatusDetailedLibrary.getStatus(DeliveryMode.FEDERATION_MODE);


  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // nothing
  }


  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
  {
    MdpHistory history = MdpHistory.getHistory(aContext.getAdaptationOccurrence());
    DeliveryStatus status = history.getDetailedStatus();
    if (CLUSTER_STATUS.isFailureStatus(status, true)
            || FEDERATION_STATUS.isFailureStatus(status, true))
    {
      // Read the references
      Adaptation record = history.getBroadcastHistory();
      // A history with no linked broadcast record yields no event and no error.
      if (record == null)
        return;

      String versionStr =
              record.getString(MasterPaths._BroadcastHistory._Version);
      VersionKey vk = HomeKey.forVersionName(versionStr);

      D3nEngineThread.getInstance().addEvent(new D3mBroadcastEvent(vk, history));
    }
  }
}
