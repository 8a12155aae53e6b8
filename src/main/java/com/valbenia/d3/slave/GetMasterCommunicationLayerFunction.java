/*
 * Value function that yields a new communication-layer bean for one of two schema nodes. setup
 * runs first and picks the bean class from the node's path: the SOAP master-info node gets the
 * HTTP bean, the JMS master-info node gets the JMS bean, and any other path is reported as a setup
 * error. getValue then instantiates the chosen class through its default constructor on each call,
 * logging and returning null if that fails.
 */
package com.valbenia.d3.slave;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.slave.bean.MasterCommunicationLayerBean;
import com.valbenia.d3.slave.bean.MasterCommunicationLayerBeanForHTTP;
import com.valbenia.d3.slave.bean.MasterCommunicationLayerBeanForJMS;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * A value function that generates an instance of the bean <code>MasterCommunicationLayerBean</code>.
 * 
 * <p>
 * The bean class depends on the node path: HTTP for the SOAP master information, JMS for the JMS master information.
 * </p>
 *
 */
@EBXReflection
public final class GetMasterCommunicationLayerFunction implements ValueFunction
  {
  /**
   * Chosen once in setup from the node path and reused by every getValue call.
   */
  private Class<? extends MasterCommunicationLayerBean> beanClass;	
		
  @Override
  public Object getValue(Adaptation aDataSetOrRecord)
    {
    try
      {
      return JavaClassUtils.newInstanceUsingDefaultConstructor(beanClass);
      }
    catch (Exception anEx)
      {
      VM.log.kernelError("Cannot instantiate the bean [" + beanClass.toString() + "].", anEx);
      return null;
      }
    }

  @Override
  public void setup(ValueFunctionContext aContext) 
    {
    Path currentPath = aContext.getSchemaNode().getPathInSchema();
    if (SlavePaths._MasterInfo_Soap.equals(currentPath))
      {
      beanClass = MasterCommunicationLayerBeanForHTTP.class;				
      }
    else if (SlavePaths._MasterInfo_Jms.equals(currentPath))
      {
      beanClass = MasterCommunicationLayerBeanForJMS.class;				
      }
    else
      {
      aContext.addError("Cannot add the value function ["+ getClass().getName() +"] for the path [" + currentPath.format() + "]");
      }
    }
  }
