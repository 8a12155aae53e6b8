/*
 * Sends one prepared request to each of several slaves concurrently, using one daemon thread per
 * slave. It waits for all of them and then splits the slaves into those that succeeded and those
 * that failed. Calls must go in this order: `initialize`, then `sendAllRequests`, then
 * `getSlaveOK` / `getSlaveKO`. A slave counts as successful only if the send worked, the response
 * could be built, and its status is OK.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.communication.RepoLog;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.d3.communication.StandardRequest;
import com.valbenia.d3.communication.StandardResponse;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsaProvider;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

final class MasterOutputServiceParallel
{
  /**
   * One worker per slave, created (but not started) by the constructor; the map's iteration order
   * decides the join order.
   */
  private final Map<MdpSlave, RequestThread> threads;

  /**
   * Both sets are empty until `sendAllRequests` has run, and the getters return them directly.
   */
  private final Set<MdpSlave> slaveOK = new HashSet<MdpSlave>();
  private final Set<MdpSlave> slaveKO = new HashSet<MdpSlave>();

  static final MasterOutputServiceParallel initialize(Map<MdpSlave, StandardRequest> requestByslave)
  {
    return new MasterOutputServiceParallel(requestByslave);
  }

  private MasterOutputServiceParallel(Map<MdpSlave, StandardRequest> requestByslave)
  {
    final Map<MdpSlave, RequestThread> threadPool = new HashMap<MdpSlave, RequestThread>();

    for (Map.Entry<MdpSlave, StandardRequest> entry : requestByslave.entrySet())
    {
      final MdpSlave slave = entry.getKey();
      final StandardRequest request = entry.getValue();

      threadPool.put(slave, new RequestThread(slave, request));
    }

    this.threads = threadPool;
  }

  protected void sendAllRequests()
  {
    // All threads start before any join, so the total wait is about that of the slowest slave
    // rather than the sum of all of them.
    for (RequestThread t : this.threads.values())
    {
      t.startThread();
    }

    for (Map.Entry<MdpSlave, RequestThread> slaveEntry : this.threads.entrySet())
    {
      final RequestThread thread = slaveEntry.getValue();

      // If the join is interrupted, the interruption is logged and the slave's result is still
      // read.
      thread.joinThread();

      final boolean isSuccess = thread.isSuccess();

      // isSuccess is synchronized, like run, so it waits until a running run call has released the
      // monitor.
      if (isSuccess)
      {
        this.slaveOK.add(slaveEntry.getKey());
      }
      else
      {
        this.slaveKO.add(slaveEntry.getKey());
      }
    }
  }

  protected Set<MdpSlave> getSlaveOK()
  {
    return this.slaveOK;
  }

  protected Set<MdpSlave> getSlaveKO()
  {
    return this.slaveKO;
  }

  private static final class RequestThread implements Runnable
  {
    private final StandardRequest request;
    private final MdpSlave slave;
    private final Thread thread;

    private StandardResponse response = null;
    private Exception exception = null;

    private RequestThread(MdpSlave aSlave, StandardRequest aRequest)
    {
      this.request = aRequest;
      this.slave = aSlave;

      // The thread name combines the request's root element name and the slave label, which
      // identifies the worker in thread dumps.
      final String name = "ebx-d3-" + aRequest.getRootElementName() + "-" + aSlave.getRepositoryLabel();
      this.thread = ThreadUtils.newDaemonThread(name, this);
    }

    public synchronized boolean isSuccess()
    {
      // There are three failure cases: an exception was recorded, no response was stored, or the
      // response status is not OK.
      if (this.exception != null)
      {
        return false;
      }

      if (this.response == null)
      {
        return false;
      }

      return this.response.isStatusOK();
    }

    private synchronized void startThread()
    {
      this.thread.start();
    }

    private void joinThread()
    {
      try
      {
        this.thread.join();
      }
      catch (InterruptedException ex)
      {
        VM.log.d3Error("Interrupted exception on parallel request to slaves.", ex);
      }
    }

    @Override
    public synchronized void run()
    {
      Element elt = null;
      SOAPCommunicationLayer slaveComLayer = null;

      try
      {
        slaveComLayer = this.slave.getCommunicationLayer();

        // Log output bean
        D3Repository.logOutputBean(this.request, slaveComLayer);

        // The client returns the slave's reply as a DOM element, which is parsed into a response
        // below.
        elt = DsaProvider.getClient().send(slaveComLayer, this.request);
      }
      catch (DataServicesException anEx)
      {
        VM.log.d3Error("Unable to send a '" + this.request.getRootElementName() + "' to slave ["
            + this.slave.getRepositoryLabel() + "]", anEx);

        // The exception is recorded before it is rethrown, so isSuccess reports a failure for this
        // slave.
        this.exception = anEx;

        ExceptionUtils.rethrowException(anEx);
      }

      try
      {
        // The response type is built by reflection, so each response class needs a public
        // (Element, RepoLog) constructor. Without one, `getConstructor` fails and the slave is
        // counted as failed.
        final Class<? extends StandardResponse> respClass = this.request.getResponseClass();
        final Constructor<? extends StandardResponse> constructor = respClass
            .getConstructor(Element.class, RepoLog.class);

        final StandardResponse response = constructor.newInstance(elt, this.request.getRepoLog());

        D3Repository.logInputBean(response, slaveComLayer);

        // The response is stored only after it has been built and logged.
        this.response = response;
      }
      catch (Exception anEx)
      {
        VM.log.d3Error("Unable to consider response from request '"
            + this.request.getRootElementName() + "' to slave [" + this.slave.getRepositoryLabel()
            + "]", anEx);

        this.exception = anEx;
        ExceptionUtils.rethrowException(anEx);
      }
    }
  }
}
