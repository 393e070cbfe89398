/*
 * A single-method callback that receives a ClientConfigurator result.
 */
package app.pelsaren;

import gm.ClientConfigurator;

public interface ResultCallback {
    public void accept(ClientConfigurator value);
}
