/*
 * Lists the built-in widgets, pairing each XML Schema name with its API interface, factory class
 * and label, and answers lookups in both directions. getWidgetsNomenclature walks the constants in
 * declaration order, asks each factory whether it supports a node described by the given type and
 * flags, and collects the supported ones keyed by factory class name. parseClass reverses that key
 * and parseXsName resolves a schema name; both return null when nothing matches.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.manager.ComponentsMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIDatasetSelector;
import com.valbenia.ui.form.widget.UIDataspaceSelector;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIListBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITable;
import com.valbenia.ui.form.widget.UITextBox;

import java.util.Locale;

/**
 * Maps each built-in widget to its XML Schema name, API interface, factory implementation class and label.
 * 
 * <br><br>
 * 
 */
public enum MdwWidgetMapper
  {
  //
  // Natural order
  //

  UITextBox                 ("textBox",            UITextBox.class,                UITextBoxFactory.class, ComponentsMessages.get_Widget_Textbox_Label()),
  UIColorPicker             ("colorPicker",        UIColorPicker.class,            UIColorPickerFactory.class, ComponentsMessages.get_Widget_ColorPicker_Label()),
  UIDateTime                ("dateTime",           UIDateTime.class,               UIDateTimeFactory.class, ComponentsMessages.get_Widget_DateTime_Label()),

  UIRadioButtonGroup        ("radioButtonGroup",   UIRadioButtonGroup.class,       UIRadioButtonGroupFactory.class, ComponentsMessages.get_Widget_RadioButtonGroup_Label()),
  UIComboBox                ("comboBox",           UIComboBox.class,               UIComboBoxFactory.class, ComponentsMessages.get_Widget_ComboBox_Label()),

  UICheckBoxGroup           ("checkBoxGroup",      UICheckBoxGroup.class,          UICheckBoxGroupFactory.class, ComponentsMessages.get_Widget_CheckBoxGroup_Label()),
  UIDropDownList            ("dropDownList",       UIDropDownList.class,           UIDropDownListFactory.class, ComponentsMessages.get_Widget_DropDownList_Label()),
  UIListBox                 ("listBox",            UIListBox.class,                UIListBoxFactory.class, ComponentsMessages.get_Widget_ListBox_Label()),

  UITable                   ("table",              UITable.class,                  UITableFactory.class, ComponentsMessages.get_Widget_Table_Label()),

  UIDataspaceSelector       ("dataspaceSelector",  UIDataspaceSelector.class,      UIDataspaceSelectorFactory.class, ComponentsMessages.get_Widget_DataspaceSelector_Label()),
  UIDatasetSelector         ("datasetSelector",    UIDatasetSelector.class,        UIDatasetSelectorFactory.class, ComponentsMessages.get_Widget_DatasetSelector_Label());

  private final String xsName;
  /**
   * Holds the factory class passed as the third constructor argument; getFactoryClass and the
   * nomenclature keys both use it.
   */
  private final Class<?> mdwClass;
  private final Class<?> apiClass;
  /**
   * Each label is obtained once, when the enum is initialised, and formatted for a locale only in
   * getWidgetsNomenclature.
   */
  private final UserMessage label;
  
  
  /**
   * The API class comes before the factory class here, the reverse of the field order, so new
   * constants must follow this argument order.
   */
  private MdwWidgetMapper(final String anXsName, final Class<?> anAPIClass, final Class<?> aMdwClass, final UserMessage aLabel)
    {
    this.xsName = anXsName;
    this.mdwClass = aMdwClass;
    this.apiClass = anAPIClass;
    this.label = aLabel;
    }

  public final String getXsName()
    {
    return xsName;
    }

  public final Class<?> getFactoryClass()
    {
    return mdwClass;
    }
  
  public final Class<?> getAPIClass()
    {
    return apiClass;
    }

  
  public static final Nomenclature<String> getWidgetsNomenclature(SchemaTypeName aTypeOrNull,
                                                            boolean isList,
                                                            boolean hasEnumeration,
                                                            boolean isForeignKey,
                                                            Locale aLocale)
    {
    final Nomenclature<String> nomenclature = new Nomenclature<String>();
    for (MdwWidgetMapper widget: values())
      {
      // A fresh spec is built for each widget from the same arguments, so every factory is tested
      // against an identical description of the node.
      final MdwNodeSpec.MdwNodeSpecBuilder builder = new MdwNodeSpec.MdwNodeSpecBuilder(aTypeOrNull);
      builder.setHasEnumeration(hasEnumeration);
      builder.setHasForeignKey(isForeignKey);
      builder.setHasList(isList);
      final MdwNodeSpec nodeSpec = builder.buildSpec();
      if (widget.isCompatible(nodeSpec))
        {
        // The key is the factory class name, so parseClass can map a selected entry back to its
        // constant; the value is the label in the requested locale.
        nomenclature.addItemValue(widget.mdwClass.getName(), widget.getLabel().formatMessage(aLocale));
        }
      }
    return nomenclature;
    }

  public final boolean isCompatible(MdwNodeSpec aNodeSpec)
    {
    // Instantiates the factory to ask it whether the node is supported
    boolean isCompatible = false;
    // A factory class outside the UIBuiltinWidgetFactory hierarchy cannot answer
    // isAvailableForType, so the widget is reported incompatible without being instantiated.
    if (!UIBuiltinWidgetFactory.class.isAssignableFrom(mdwClass))
      {
      return false;
      }
    UIBuiltinWidgetFactory<?> newInstance;
    try
      {
      // A new factory is created by its no-argument constructor on every call; nothing is cached
      // between calls.
      newInstance = (UIBuiltinWidgetFactory<?>) JavaClassUtils.newInstanceUsingDefaultConstructor(mdwClass);
      }
    catch (Exception anEx)
      {
      // A failing constructor is logged and treated as incompatible, so that widget is left out of
      // the nomenclature instead of breaking the whole listing.
      VM.log.kernelError("Cannot load widget '"+mdwClass.getName()+"'", anEx);
      return false;
      }
    // Since the flag starts false, the result is exactly the factory's answer.
    isCompatible |= newInstance.isAvailableForType(aNodeSpec);
    return isCompatible;
    }

  public static final MdwWidgetMapper parseClass(final String aWidgetClassName)
    {
    for(final MdwWidgetMapper widget: MdwWidgetMapper.values())
      {
      if (widget.getFactoryClass().getName().equals(aWidgetClassName))
        {
        return widget;
        }
      }
    return null;
    }

  public static final MdwWidgetMapper parseXsName(final String anXsName)
    {
    for(final MdwWidgetMapper widget: MdwWidgetMapper.values())
      {
      // The stored name is the receiver, so a null argument matches nothing and yields null rather
      // than an exception.
      if (widget.xsName.equals(anXsName))
        {
        return widget;
        }
      }
    return null;
    }

  public final UserMessage getLabel()
    {
    return label;
    }
  
  }
