/*
 * Record filter that holds a parsed predicate spec together with a table node, a value context and
 * variables, and builds the concrete XPathPredicateFilter on first use. Record acceptance and
 * visitor calls are forwarded to that built filter. The cache key is the spec's XPath text.
 * updateParameters copies this filter's variables into a shared variable context and registers its
 * value context there under a fixed name, refusing any different context that was already
 * registered.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PotentiallyCacheableAdaptationFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.daldador.org.jaxen.UnresolvableException;
import com.valbenia.instance.ValueContext;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;

public class XPathSpecFilter implements PotentiallyCacheableAdaptationFilter, PredicateAcceptingVisitor
  {

    /**
     * Variable name under which setContext stores the value context in the shared
     * SimpleVariableContext.
     */
    public static final String XPATH_FILTER_SPEC_CONTEXT = "EBX_XPATH_FILTER_SPEC_CONTEXT";
    private final XPsPredicateSpec predicateSpec;
    private final XPathContextualPredicateType predicateType;
    private final TNode tableNode;
    private final ValueContext currentContext;
    private final SimpleVariableContext vars;

    // Cache
    private XPathPredicateFilter pred;

    public XPathSpecFilter(final XPsPredicateSpec predicateSpec, XPathContextualPredicateType predicateType, final TNode tableNode, final ValueContext currentContext, final SimpleVariableContext vars)
      {
        super();
        this.predicateSpec = predicateSpec;
        this.predicateType = predicateType;
        this.tableNode = tableNode;
        this.currentContext = currentContext;
        this.vars = vars;
      }

    @Override
    public boolean accept(final Adaptation aRecord)
      {
        return getPredicateFilter().accept(aRecord);
      }

    public ValueContext getContext()
      {
        return currentContext;
      }
    
    public XPsPredicateSpec getSpec() {
        return predicateSpec;
    }

    @Override
    public Object getCacheKey()
      {
        // Only the expression text forms the key, so filters with the same text but different
        // contexts or variables yield equal keys.
        return predicateSpec.toXPathExpression();
      }

    @Override
    public void updateParameters(final SimpleVariableContext params)
      {
        // With no variables, only the context registration below takes place.
        if(vars!=null) {
          params.feedWith(vars);
        }
        setContext(params);
      }

    public XPathPredicateFilter getPredicateFilter()
      {
        // The first call builds from the spec with the stored table node, context and variables;
        // later calls return that same instance.
        if (pred == null)
          {
            pred = predicateSpec.buildPredicate(tableNode, currentContext,
              vars);
          }
        return pred;
      }

    private void setContext(final SimpleVariableContext ctx)
      {
        // Without a context there is nothing to register, so the shared variables are left
        // unchanged.
        if (currentContext == null)
          {
            return;
          }
        Object old = null;
        try
          {
            // Jaxen's SimpleVariableContext throws UnresolvableException for an unbound name,
            // which the catch below treats as not yet set.
            old = ctx.getVariableValue(null, null, XPATH_FILTER_SPEC_CONTEXT);
            if (old != null)
              {
                // Identity check: the same context object already present is accepted, while any
                // other object raises IllegalStateException, so one variable context holds one
                // filter context.
                if (old != currentContext)
                  {
                    throw new IllegalStateException("While processing "
                      + predicateSpec.toXPathExpression() + ": A context has already been initialized.");
                  }
                return;

              }
          }
        catch (final UnresolvableException ex)
          {
            // no context set yet
          }
        // Reached when the name was unbound or bound to null.
        ctx.setVariableValue(null, XPATH_FILTER_SPEC_CONTEXT, currentContext);
      }
    
    @Override
    public String toString() {
        OToString otos = new OToString(this).appendKeyValue("expr", this.predicateSpec.toXPathExpression());
        // Variables are listed only in the internal development environment and only when there
        // are some.
        if (VM.dev.isInternalDevelopmentEnvironment() && vars != null) {
            @SuppressWarnings("unchecked")
            Map<Object,Object> m = (Map<Object, Object>) getPrivateMember(vars,"variables");
            StringBuilder b = new StringBuilder();
            for (Object o: m.entrySet()){
                @SuppressWarnings("unchecked")
                    Map.Entry<Object,Object> e = (Map.Entry<Object, Object>) o;
                Object key = e.getKey();
                // Qualified-name keys print as namespace:localName, dropping the prefix when the
                // namespace is null or empty; namespace "u", localName "x", value 3 give "u:x=3".
                if (key.getClass().getSimpleName().contains("QualifiedName")) {
                    Object namespace = getPrivateMember(key, "namespaceURI");
                    if (namespace != null && !"".equals(namespace)){
                        b.append(Objects.toString(namespace));
                        b.append(":");
                    }
                    b.append(Objects.toString(getPrivateMember(key, "localName")));
                } else {
                    b.append(key);
                }
                b.append("=");
                b.append(e.getValue());
            }
            otos.appendKeyValue("vars", b.toString());
        }
        return otos.finish();
    }
    
    @SuppressWarnings("unchecked")
    private static <T> T getPrivateMember(Object o, String name){
        Field field;
        try {
            // getDeclaredField searches only the object's own class, not its superclasses; any
            // reflective failure is rethrown as RuntimeException.
            field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(o);
        } catch (ReflectiveOperationException ex)
          {
            throw new RuntimeException(ex);
          }
    }
    
    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        // Forwards to the built predicate, building it first if needed.
        getPredicateFilter().acceptVisitor(aVisitor);
    }

    public XPathContextualPredicateType getType(){
        return this.predicateType;
    }
  }
