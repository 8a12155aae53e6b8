package com.daldador.core.session;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Mapping entre le bean {@link UrlRedirection} et son présentation
 */
public final class UrlRedirectionBeanInfo extends SimpleBeanInfo{

    @Override
    public final BeanDescriptor getBeanDescriptor(){
        // Standard bean descriptor naming UIUrlRedirection as the customizer class for
        // UrlRedirection.
        return new BeanDescriptor(UrlRedirection.class, UIUrlRedirection.class); 
    }

}
