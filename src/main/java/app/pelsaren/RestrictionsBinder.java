/*
 * Subclass of RestrictionsServiceStub that keeps the UnusedAppRestrictionsBackportService it
 * serves and attaches itself under UnusedAppRestrictionsService.DESCRIPTOR during construction.
 */
package app.pelsaren;

import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class RestrictionsBinder extends RestrictionsServiceStub {
    public final UnusedAppRestrictionsBackportService service;

    public RestrictionsBinder(UnusedAppRestrictionsBackportService service) {
        super();
        this.service = service;
        attachInterface(this, UnusedAppRestrictionsService.DESCRIPTOR);
    }
}
