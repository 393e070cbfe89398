/*
 * Declares an abstract feature base that adds no members to the inherited client configurator.
 */
package app.pelsaren;

import gm.ClientConfigurator;

public abstract class BaseFeature extends ClientConfigurator {}
