// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.hocon.parser;

/**
 * Base of a configuration group.
 */
public abstract class Configuration {
}
