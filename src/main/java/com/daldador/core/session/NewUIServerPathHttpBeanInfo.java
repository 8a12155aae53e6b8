/*
 * Supplies JavaBeans introspection with a descriptor naming UINewUIServerPathHttp as the
 * customizer of NewUIServerPathHttp.
 */
package com.daldador.core.session;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public final class NewUIServerPathHttpBeanInfo extends SimpleBeanInfo
{
  @Override
  public final BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(NewUIServerPathHttp.class, UINewUIServerPathHttp.class);
  }
}
