/*
 * Links ServerPathHttp to UIServerPathHttp as its customizer class in the JavaBeans descriptor.
 */
package com.daldador.core.session;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public final class ServerPathHttpBeanInfo extends SimpleBeanInfo {

	@Override
	public final BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(ServerPathHttp.class, UIServerPathHttp.class);
	}

}
