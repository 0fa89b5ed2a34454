/*
 * Source event callbacks, registered through SourceHelper with ApiApplication.
 */
package com.talrarex.sdk.Source;

public interface SourceNotifyListener {
    public SourceItem onBeforeSourceSwitch();
    public SourceItem onAfterSourceSwitch();
    public SourceItem onSourceSignalChanged();
    public void onAvailableInputsChanged();
}
