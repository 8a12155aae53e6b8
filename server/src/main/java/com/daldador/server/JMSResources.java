/*
 * Starts an embedded, non-persistent ActiveMQ broker and publishes a JMS connection factory and
 * two queues under java:comp/env, but only when the system property ebx.server.jms names a
 * connector URL. addIfAsked must run while the server is being built: it registers the broker as a
 * server bean so the server's own lifecycle starts and stops it, then binds the objects right
 * away. The factory reaches the broker through the in-VM transport by its name, so it only works
 * once the bean has started the broker.
 */
package com.daldador.server;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.eclipse.jetty.jndi.NamingUtil;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.AbstractLifeCycle;

/**
 * The JMS resources that the program looks up in {@code java:comp/env} (the names of
 * {@code com.daldador.boot.jndi.JNDI_DeploymentEntries}), offered when the system property
 * {@code ebx.server.jms} gives the URL of a transport connector (for example
 * {@code tcp://localhost:61616}): an embedded, non-persistent ActiveMQ broker named {@code ebx}
 * listens there, and the connection factory (in-VM) and the queues {@code EBX_QueueIn} and
 * {@code EBX_QueueFailure} are bound. They are bound before the contexts start, under the class
 * loader that the contexts' class loaders delegate to, so that every context sees them.
 */
final class JMSResources
{
  private JMSResources()
  {
  }

  /** Adds the broker to the server (before its contexts) and binds the resources, if asked. */
  static void addIfAsked(final Server aServer) throws Exception
  {
    final String url = System.getProperty("ebx.server.jms");
    // A missing or empty property means no broker is created and nothing is bound.
    if (url == null || url.isEmpty())
    {
      return;
    }
    final BrokerService broker = new BrokerService();
    broker.setBrokerName("ebx");
    broker.setPersistent(false);
    broker.setUseJmx(false);
    // The broker installs no shutdown hook of its own, so only the server bean below stops it.
    broker.setUseShutdownHook(false);
    broker.addConnector(url);
    // The server starts its beans in order and stops them in reverse order: the broker outlives
    // the contexts, whose shutdown closes the program's JMS connection.
    aServer.addBean(new AbstractLifeCycle()
    {
      @Override
      protected void doStart() throws Exception
      {
        broker.start();
      }

      @Override
      protected void doStop() throws Exception
      {
        broker.stop();
      }
    });

    // The lookup needs Jetty's JNDI support to be set up; the bindings are made in the calling
    // thread, before any context starts.
    final Context comp = (Context) new InitialContext().lookup("java:comp");
    NamingUtil.bind(comp, "env/jms/EBX_JMSConnectionFactory", new ActiveMQConnectionFactory("vm://ebx?create=false"));
    NamingUtil.bind(comp, "env/jms/EBX_QueueIn", new ActiveMQQueue("EBX_QueueIn"));
    NamingUtil.bind(comp, "env/jms/EBX_QueueFailure", new ActiveMQQueue("EBX_QueueFailure"));
  }
}
