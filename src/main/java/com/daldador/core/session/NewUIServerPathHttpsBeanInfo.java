/*
 * Supplies JavaBeans introspection with a descriptor naming UINewUIServerPathHttps as the
 * customizer of NewUIServerPathHttps.
 */
package com.daldador.core.session;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public final class NewUIServerPathHttpsBeanInfo extends SimpleBeanInfo
{
  @Override
  public final BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(NewUIServerPathHttps.class, UINewUIServerPathHttps.class);
  }
}
