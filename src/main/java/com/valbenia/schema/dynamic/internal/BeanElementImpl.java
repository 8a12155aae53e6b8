/*
 * Collects the settings of one bean element and later replays them onto a TypeFacade in build. The
 * setters and facet adders only store values, so nothing reaches the facade until build runs.
 * build skips every unset field, checks maxOccurs against minOccurs, then calls each stored
 * facet's addTo in insertion order, each followed by that facet's message if it has one. Most
 * facet kinds register under a key in a shared set, so adding a second facet of the same kind
 * throws BeanDefinitionException at once. Constraint facets skip that set and may repeat. The list
 * and nomenclature enumerations share one key, as do the two datasetSet adders.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.TrimPolicy;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinitionException;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.schema.dynamic.BeanFacet;
import com.valbenia.schema.dynamic.BeanFacetDatasetSet;
import com.valbenia.schema.dynamic.BeanFacetDataspaceSet;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.schema.dynamic.DefaultViewMode;
import com.valbenia.schema.dynamic.DefaultViewModeBridge;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.form.widget.UIWidgetFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Specifies all attributes of a Java Bean element.
 *
 * @see BeanElement
 *
 */
public final class BeanElementImpl implements BeanElement
  {
  /**
   * Null for a complex element, as isComplex reports; it is set once at construction and read back
   * through getTypeName.
   */
  private final SchemaTypeName typeName;
  /**
   * When non-null, build passes only its class name to the facade, not the class itself.
   */
  private final Class<?> classToInstantiate;
  /**
   * Stored as given and forwarded to the facade in build only when non-null.
   */
  private Object defaultValue;
  private Class<? extends UIBeanEditor> uiBeanClass;
  private Class<? extends UIWidgetFactory<?>> widgetFactoryClass;
  private UserMessage label;
  private UserMessage description;
  /**
   * The default 0 leaves the element optional; build compares it with maxOccurs and turns on
   * null-input checking only when it equals 1.
   */
  private int minOccurs = 0;
  private UserMessage minOccursErrorMessage;
  private Integer maxOccurs = 1; // unbounded is null
  private DefaultViewMode defaultViewMode;
  /**
   * Boxed, so unset (null) and false both leave the facade's trim policy untouched; only true
   * disables trimming.
   */
  private Boolean disableTrim;

  /**
   * Created lazily by addFacet; insertion order is the order in which build applies the facets.
   */
  private List<BeanFacetBase> facets;
  /**
   * Keys of the facet kinds already added, created lazily; a repeated key makes
   * addSingleOccurrenceFacet throw.
   */
  private Set<String> singleOccurrenceFacetKeys;

  /**
   * Creates an element of the given type; a <tt>null</tt> type denotes a complex element.
   *
   * @param aTypeName
   *          the type.
   * @param aClassToInstantiate
   *          the class to instantiate.
   */
  BeanElementImpl(final SchemaTypeName aTypeName, final Class<?> aClassToInstantiate)
    {
    typeName = aTypeName;
    classToInstantiate = aClassToInstantiate;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefaultValue(final Object aDefaultValue)
    {
    defaultValue = aDefaultValue;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setUIBean(final Class<? extends UIBeanEditor> aUIBeanClass)
    {
    uiBeanClass = aUIBeanClass;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setWidget(final Class<? extends UIWidgetFactory<?>> aWidgetFactoryClass)
    {
    widgetFactoryClass = aWidgetFactoryClass;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setLabel(final String aLabel)
    {
    // The plain string is wrapped as an informational message; the UserMessage overload stores its
    // argument unchanged.
    label = UserMessage.createInfo(aLabel);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setLabel(final UserMessage aLabel)
    {
    label = aLabel;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDescription(final String aDescription)
    {
    description = UserMessage.createInfo(aDescription);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDescription(final UserMessage aDescription)
    {
    description = aDescription;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMinOccurs(final int minOccurs)
    {
    this.minOccurs = minOccurs;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMinOccursErrorMessage(final String anErrorMessage)
    {
    // Plain text is wrapped as an error-severity message and handed to the UserMessage overload.
    setMinOccursErrorMessage(UserMessage.createError(anErrorMessage));
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMinOccursErrorMessage(final UserMessage anErrorMessage)
    {
    minOccursErrorMessage = anErrorMessage;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMaxOccurs(final int maxOccurs)
    {
    // Replaces any earlier unbounded setting. The value is only checked against minOccurs in
    // build, so maxOccurs 0 with minOccurs 1 is accepted here and fails there.
    this.maxOccurs = maxOccurs;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMaxOccursAsUnbounded()
    {
    maxOccurs = null;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefaultCollapseMode(final boolean isCollapsed)
    {
    // true maps to COLLAPSED and false to EXPANDED. Both this and setDefaultViewMode write the
    // same field, so the later call wins.
    setDefaultViewMode(isCollapsed ? DefaultViewMode.COLLAPSED : DefaultViewMode.EXPANDED);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefaultViewMode(final DefaultViewMode aDefaultViewMode)
    {
    defaultViewMode = aDefaultViewMode;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDisableTrimAtUserInput(final boolean disableTrim)
    {
    this.disableTrim = disableTrim;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetEnumeration(final Nomenclature<?> aNomenclature)
    {
    // The facet defers its work: the nomenclature is captured now and reaches the facade only when
    // build calls addTo.
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetOnNomenclature(aNomenclature);
        }
      };
    // Shares the "enumeration" key with the list overload, so calling either one after the other
    // throws BeanDefinitionException.
    addSingleOccurrenceFacet("enumeration", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetEnumeration(final List<?> anEnumeration)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        // A new FacetEnumeration is built from the captured list each time addTo runs, not when
        // the facet is added.
        final Facet facetEnum = FacetEnumeration.createOnListConstant(anEnumeration);
        aFacade.addFacet(facetEnum);
        }
      };
    addSingleOccurrenceFacet("enumeration", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetLength(final int aValue)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetLength(aValue);
        }
      };
    addSingleOccurrenceFacet("length", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetMinLength(final int aValue)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetMinLength(aValue);
        }
      };
    addSingleOccurrenceFacet("minLength", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetMaxLength(final int aValue)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetMaxLength(aValue);
        }
      };
    addSingleOccurrenceFacet("maxLength", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetMin(final Object aBoundaryValue, final boolean isBoundaryExcluded)
    {
    // The exclusive flag is resolved now and picks which facade method the facet will call later;
    // both variants register under "min", so only one minimum of either kind is allowed.
    final BeanFacetBase facet = isBoundaryExcluded ? new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetMinExclusiveBoundaryValue(aBoundaryValue);
        }
      } : new BeanFacetBase()
        {
        @Override
        void addTo(final TypeFacade aFacade)
          {
          aFacade.addFacetMinInclusiveBoundaryValue(aBoundaryValue);
          }
        };
    addSingleOccurrenceFacet("min", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetMax(final Object aBoundaryValue, final boolean isBoundaryExcluded)
    {
    // As with the minimum, the flag picks the exclusive or inclusive facade call, and both share
    // the "max" key.
    final BeanFacetBase facet = isBoundaryExcluded ? new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetMaxExclusiveBoundaryValue(aBoundaryValue);
        }
      } : new BeanFacetBase()
        {
        @Override
        void addTo(final TypeFacade aFacade)
          {
          aFacade.addFacetMaxInclusiveBoundaryValue(aBoundaryValue);
          }
        };
    addSingleOccurrenceFacet("max", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetTotalDigits(final int aValue)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetTotalDigits(aValue);
        }
      };
    addSingleOccurrenceFacet("totalDigits", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetFractionDigits(final int aValue)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetFractionDigits(aValue);
        }
      };
    addSingleOccurrenceFacet("fractionDigits", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetPattern(final String aPattern)
    {
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        aFacade.addFacetPattern(aPattern);
        }
      };
    addSingleOccurrenceFacet("pattern", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacet addFacetConstraint(final Class<? extends Constraint<?>> aConstraintClass)
    {
    // Constraint facets go through addFacet with no key, so an element can hold any number of
    // them, including the same class twice.
    final BeanFacetBase facet = new BeanFacetBase()
      {
      @Override
      void addTo(final TypeFacade aFacade)
        {
        // Classes implementing ConstraintEnumeration become generic enumeration facets and all
        // others plain generic facets; in both cases only the class name is passed to the facade.
        if (ConstraintEnumeration.class.isAssignableFrom(aConstraintClass))
          {
          aFacade.addFacetGenericOnEnumeration(aConstraintClass.getName());
          }
        else
          {
          aFacade.addFacetGeneric(aConstraintClass.getName());
          }
        }
      };
    addFacet(facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacetTableRef addFacetTableRef(final AdaptationTable aTable)
    {
    final BeanFacetTableRefImpl facet = new BeanFacetTableRefImpl(aTable);
    // The returned facet stays live, so settings made on it after this call are still seen when
    // build calls its addTo.
    addSingleOccurrenceFacet("tableRef", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacetDataspaceSet addFacetDataspaceSet()
    {
    final BeanFacetDataspaceSetImpl facet = new BeanFacetDataspaceSetImpl();
    // The returned facet is configured by the caller afterwards; its restrictions are only read
    // when build calls addTo.
    addSingleOccurrenceFacet("dataspaceSet", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacetDatasetSet addFacetDatasetSet(final AdaptationHome aDataspace)
    {
    final BeanFacetDatasetSetImpl facet = new BeanFacetDatasetSetImpl(aDataspace);
    // Shares the "datasetSet" key with the path overload, so an element holds at most one
    // dataset-set facet.
    addSingleOccurrenceFacet("datasetSet", facet);
    return facet;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public BeanFacetDatasetSet addFacetDatasetSet(final Path aPath)
    {
    // An absolute path throws IllegalArgumentException before addSingleOccurrenceFacet runs, so
    // the "datasetSet" key stays free for a later valid call.
    if (!aPath.isRelative())
      {
      throw new IllegalArgumentException(
          "Path '" + aPath.format() + "' must start by '" + Path.SELF.format() + "' or '" + Path.PARENT.format() + "'");
      }
    final BeanFacetDatasetSetImpl facet = new BeanFacetDatasetSetImpl(aPath);
    addSingleOccurrenceFacet("datasetSet", facet);
    return facet;
    }

  // *** Helper methods ***

  /**
   * Indicates whether the element type is complex.
   */
  boolean isComplex()
    {
    // True exactly when the element was constructed with a null type name.
    return typeName == null;
    }

  /**
   * Returns the datatype.
   */
  SchemaTypeName getTypeName()
    {
    return typeName;
    }

  /**
   * Returns the default value.
   */
  Object getDefaultValue()
    {
    return defaultValue;
    }

  /**
   * Build the field with given <tt>aFacade</tt>.
   *
   * @param aFacade
   *          the type facade.
   */
  void build(final TypeFacade aFacade)
    {
    // Each optional setting below is applied only when it was set, so the facade keeps its own
    // defaults for the rest.
    if (classToInstantiate != null)
      {
      aFacade.setClassToInstantiate(classToInstantiate.getName());
      }

    if (defaultValue != null)
      {
      aFacade.setDefaultValue(defaultValue);
      }

    if (uiBeanClass != null)
      {
      aFacade.setUIBean(uiBeanClass.getName());
      }

    if (widgetFactoryClass != null)
      {
      aFacade.setWidgetFactory(widgetFactoryClass.getName());
      }

    if (label != null)
      {
      aFacade.setLabel(label);
      }

    if (description != null)
      {
      aFacade.setDescription(description);
      }

    // minOccurs is always sent, even at its default of 0.
    aFacade.setMinOccurs(minOccurs);

    // Check null input when minOccurs == 1 (mandatory field)
    if (minOccurs == 1)
      {
      // A minOccurs of 2 or more does not reach this branch.
      aFacade.setCheckNullInput(true);
      }

    if (minOccursErrorMessage != null)
      {
      aFacade.setMandatoryErrorMessage(minOccursErrorMessage);
      }

    // A null maxOccurs means unbounded, which also skips the comparison with minOccurs.
    if (maxOccurs == null)
      {
      aFacade.setMaxOccursAsUnbounded();
      }
    else
      {
      // With minOccurs 2 and maxOccurs 1 this throws EbxRuntimeException naming the facade's
      // current path, while equal values such as 1 and 1 pass. The settings applied above are
      // already on the facade when it throws.
      if (maxOccurs < minOccurs)
        {
        throw new EbxRuntimeException("Error with field '" + aFacade.getCurrentAspectPath().format() + "': maxOccurs='"
            + maxOccurs + "' is less than minOccurs='" + minOccurs + "'");
        }
      aFacade.setMaxOccurs(maxOccurs);
      }

    if (defaultViewMode != null)
      {
      // The view mode is turned into a display-mode flag and stored as the "displayMode" property
      // of the facade's default view properties, which are created if absent.
      final JavaBeanSpecification defaultViewProperties = aFacade.getOrCreateDefaultViewProperties();
      defaultViewProperties.addProperty("displayMode",
          DefaultViewModeBridge.getNodeDisplayModeFlag(defaultViewMode));
      }

    // The null check comes first so that unboxing an unset value cannot throw.
    if (disableTrim != null && disableTrim.booleanValue())
      {
      aFacade.setTrimPolicy(TrimPolicy.DISABLE);
      }

    if (facets != null)
      {
      for (final BeanFacetBase facet : facets)
        {
        // The message is set right after this facet's addTo and before the next facet is applied;
        // a facet without a message makes no setFacetMessage call.
        facet.addTo(aFacade);
        // Facet message
        if (facet.getMessage() != null)
          {
          aFacade.setFacetMessage(facet.getMessage());
          }
        }
      }
    }

  /**
   * The key is recorded before the facet is appended. HashSet.add returns false for a key already
   * present, which throws and leaves the new facet out. For example, addFacetLength(5) then
   * addFacetLength(6) keeps the first facet and throws on the second.
   */
  private void addSingleOccurrenceFacet(final String aKey, final BeanFacetBase aFacet)
    {
    if (singleOccurrenceFacetKeys == null)
      {
      singleOccurrenceFacetKeys = new HashSet<>();
      }
    if (!singleOccurrenceFacetKeys.add(aKey))
      {
      throw new BeanDefinitionException("Only one " + aKey + " facet can be defined for a bean element");
      }
    addFacet(aFacet);
    }

  /**
   * Appends without any duplicate check; constraint facets use it directly, and keyed facets reach
   * it only after the key check.
   */
  void addFacet(final BeanFacetBase aFacet)
    {
    if (facets == null)
      {
      facets = new ArrayList<>();
      }
    facets.add(aFacet);
    }
  }
