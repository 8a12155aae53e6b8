/*
 * Static pass-throughs that let callers outside this package reach Nomenclature and
 * NomenclatureItem members, several of them protected or package-private; each method forwards its
 * arguments unchanged and returns the delegate's result.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

@EBXInternalAPI
public final class NomenclatureBridge {

    /**
     * Adds one ERROR compilation message for each item whose value is incompatible with the type
     * of tnode.
     */
    public static void checkTypeCompatibility(Nomenclature<?> nomenc, TNode tnode, SchemaCompiler aCompiler) {
        nomenc.checkTypeCompatibility(tnode, aCompiler);
    }

    /**
     * Defines Nomenclature_<name> and NomenclatureItem_<name> types in s for every registered
     * simple type.
     */
    public static void osdDefineAllTypes(Schema s) {
        Nomenclature.osdDefineAllTypes(s);
    }

    /**
     * Returns all of sb's content, including any text it held before the call.
     */
    public static String toDisplayString(Nomenclature<?> nomenc, Type aType, StringBuilder sb, Locale aLocale) {
        return nomenc.toDisplayString(aType, sb, aLocale);
    }

    public static <T> Nomenclature<T> addItemWithMessage(
            Nomenclature<T> aNomenclature,
            T aValue,
            UserMessage aMessage) {
        return aNomenclature.addItemWithMessage(aValue, aMessage);
    }

    public static UserMessage getNomenclatureItemMessage(NomenclatureItemWithMessage<?> item) {
        return item.getMessage();
    }

    public static <T> NomenclatureItem<T> copyNomenclatureItem(NomenclatureItem<T> anItemToCopy) {
        return anItemToCopy.copyNomenclatureItem();
    }

    public static String getNomenclatureItemCssClassOrNull(NomenclatureItem<?> item) {
        // Null until a class is set, for example through setNomenclatureItemStyle.
        return item.getCssClassOrNull();
    }

    public static void setNomenclatureItemStyle(NomenclatureItem<?> nomenclatureItem, String cssClass) {
        nomenclatureItem.setCssClass(cssClass);
    }
}
