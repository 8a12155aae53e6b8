package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspResources;
import com.valbenia.permissions.SPRGlobalPermissionsInstance;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TableViewPreferenceFactory;
import com.valbenia.service.preferences.UserPreferencesFactory;
import com.valbenia.ui.form.FormSubmitActionCustomizer;

import java.util.function.Supplier;

/**
 * Resources reached through the cache. For getReuseableRequest, the id is the reuse key, so two
 * different kinds of request must not share an id. The creator is only called when a request is
 * needed.
 */
@EBXInternalAPI
public interface CacheResources
{
    SPRGlobalPermissionsInstance getGlobalPermissionsInstance();

    UserPreferencesFactory getUserPreferences();

    @EBXInternalAPI
    TableViewFactory getTableViewFactory();

    TableViewPreferenceFactory getViewsPreferences();

    FormSubmitActionCustomizer getFormSubmitActionCustomizer();

    DspResources getDataSpaceResources();

    /**
     * Returns a reuseable {@link Request}, created by the given factory when needed.
     *
     * @param id unique id of a request, either a class, or any object that ensure uniqueness.
     * @param creator a factory for the request.
     * @return a request to use.
     */
    Request getReuseableRequest(Object id, Supplier<Request> creator);

}
