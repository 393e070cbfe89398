// Stand-in for the vivo push SDK's IPushActionListener (vendor SDK, not on Maven Central): written
// from the app's calls. State 0 means the action succeeded.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
