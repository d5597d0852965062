/*
 * Pairs an event name with the names of that event's parameters which DeprecatedEventFilter strips
 * before the event is logged.
 */
package analytics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventParamRule {

    /**
     * Replaced wholesale by setDeprecateParams; removeDeprecatedParams only checks it with
     * contains.
     */
    private List deprecateParams;

    private String eventName;

    public EventParamRule(String eventName, List deprecateParams) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(deprecateParams, "deprecateParams");
        this.eventName = eventName;
        this.deprecateParams = deprecateParams;
    }

    public final List getDeprecateParams() {
        return this.deprecateParams;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final void setDeprecateParams(List deprecateParams) {
        Intrinsics.checkNotNullParameter(deprecateParams, "<set-?>");
        this.deprecateParams = deprecateParams;
    }
}
