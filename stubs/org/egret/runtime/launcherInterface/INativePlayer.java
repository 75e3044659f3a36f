// Stand-in for the Egret Native engine's player interface (not served): only the handler type
// that the app registers with the engine.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
