/*
 * An empty final subclass of ClientConfigurator that adds nothing to it.
 */
package app.pelsaren;

import gm.ClientConfigurator;

public final class PlaceholderTarget extends ClientConfigurator {
}
