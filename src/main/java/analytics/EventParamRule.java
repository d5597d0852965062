package analytics;

import java.util.List;

import u9.l_2;

/**
 * Pairs one event name with the parameter names to strip from it. The name is fixed after
 * construction, but the list can be replaced.
 */
public final class EventParamRule {

    private List deprecateParams;

    private String eventName;

    public EventParamRule(String eventName, List deprecateParams) {
        l_2.e(eventName, "eventName");
        l_2.e(deprecateParams, "deprecateParams");
        this.eventName = eventName;
        this.deprecateParams = deprecateParams;
    }

    public final List getDeprecateParams() {
        return this.deprecateParams;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final void setDeprecateParams(List setDeprecateParams) {
        l_2.e(setDeprecateParams, "<set-?>");
        this.deprecateParams = setDeprecateParams;
    }
}
