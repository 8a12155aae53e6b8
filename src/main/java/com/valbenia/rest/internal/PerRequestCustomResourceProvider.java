/*
 * Supplies a new, fully prepared instance of one resource class for each request, as CXF's
 * per-request provider does, while adding service injection. The post-construct and pre-destroy
 * methods are looked up once when the provider is built. The class's resource metadata is looked
 * up on the first request, and each instance is then created, injected and initialised through
 * InjectBeanHelper.
 */
package com.valbenia.rest.internal;

import com.daldador.org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import com.daldador.org.apache.cxf.jaxrs.lifecycle.ResourceProvider;
import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;
import com.daldador.org.apache.cxf.jaxrs.utils.ResourceUtils;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.rest.internal.util.InjectBeanHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

/**
 * Resource provider,PerRequestResourceProvider variant, supporting injection of services.
 * <p>As for CXF resource provider, a new instance of the class is created to service each invocation.</p>
 * <p>The instance is prepared, i.e. injection of resources and services is performed.</p>
 *
 */
final class PerRequestCustomResourceProvider implements ResourceProvider {
  private final Class<?> clazz;
  private final Method postConstructMethod;
  private final Method preDestroyMethod;
  private final JAXRSServerFactoryBean factoryBean;
  /**
   * Filled on the first getInstance call; it stays null, and is searched for again, while no
   * matching resource info exists.
   */
  private ClassResourceInfo classResourceInfo = null;

  PerRequestCustomResourceProvider(Class<?> aClazz, JAXRSServerFactoryBean aFactoryBean) {
    this.clazz = Objects.requireNonNull(aClazz,"Resource class is required");
    this.factoryBean = Objects.requireNonNull(aFactoryBean,"JAX-RS server factory bean is required");
    this.postConstructMethod = ResourceUtils.findPostConstructMethod(aClazz);
    this.preDestroyMethod = ResourceUtils.findPreDestroyMethod(aClazz);
  }

  @Override
  public Object getInstance(Message aMessage) {
    // The instance is created before the metadata lookup, and prepare then runs injection and the
    // post-construct method on it.
    Object instance = InjectBeanHelper.instantiate(this.clazz, aMessage );
    if (this.classResourceInfo == null) {
      List<ClassResourceInfo> resourceInfos = factoryBean.getServiceFactory()
          .getClassResourceInfo();
      // Takes the first registered resource whose class is this class or a subclass of it.
      resourceInfos.stream()
          .filter(classInfo -> this.clazz.isAssignableFrom(classInfo.getResourceClass()))
          .findFirst()
          .ifPresent(classInfo -> this.classResourceInfo = classInfo);
    }
    return InjectBeanHelper.prepare(instance, aMessage, this.classResourceInfo, this.postConstructMethod);
  }

  @Override
  public Class<?> getResourceClass() {
    return this.clazz;
  }

  @Override
  public boolean isSingleton() {
    return false;
  }

  @Override
  public void releaseInstance(Message aMessage, Object anObject) {
    // Only the pre-destroy method runs on release; the instance is not reused.
    InjectBeanHelper.invokeLifeCycleMethod(anObject, this.preDestroyMethod );
  }

}
