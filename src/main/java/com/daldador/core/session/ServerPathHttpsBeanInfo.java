/*
 * Links ServerPathHttps to UIServerPathHttps as its customizer class in the JavaBeans descriptor.
 */
package com.daldador.core.session;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public final class ServerPathHttpsBeanInfo extends SimpleBeanInfo {

	@Override
	public final BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(ServerPathHttps.class, UIServerPathHttps.class);
	}

}
