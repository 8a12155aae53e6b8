/*
 * Orders services by display label, case-insensitively first, then case-sensitively, then by
 * formatted service key, so distinct services with equal labels still get a fixed order.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;

import java.util.Comparator;

/** Compare two services according to their label in the display policy, then to their key.
*/
@EBXInternalAPI
public class UsdServiceComparatorByLabel implements Comparator<UsdService>
{

    /** The display policy giving the labels. */
    protected final DisplayPolicyImpl displayPolicy;

    public UsdServiceComparatorByLabel(DisplayPolicyImpl aDisplayPolicy) {
        this.displayPolicy = aDisplayPolicy;
    }

    @Override
    public int compare(UsdService service1, UsdService service2) 
    { 
        // The label falls back to the service name, so it is never null.
        String label1 = this.displayPolicy.getServiceLabel(service1);
        String label2 = this.displayPolicy.getServiceLabel(service2);

        // Example: "Apply" against "apply" ties here, and the case-sensitive pass then puts
        // "Apply" first, since 'A' sorts before 'a'.
        int result = label1.compareToIgnoreCase(label2);
        if (result != 0) {
            return result;
        }
        result = label1.compareTo(label2);
        if (result != 0) {
            return result;
        }

        // Same label: the formatted key keeps the order stable between distinct services.
        return service1.getServiceKey().format().compareTo(service2.getServiceKey().format());
    }

}
