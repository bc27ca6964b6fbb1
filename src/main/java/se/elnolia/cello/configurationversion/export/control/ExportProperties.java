package se.elnolia.cello.configurationversion.export.control;

import se.elnolia.cello.configurationversion.util.properties.ConfigurationVersionFileProperties;

/**
 * Properties of a configuration version export; the script suffix is the one shared by all
 * configuration version script files.
 */
public class ExportProperties extends ConfigurationVersionFileProperties {
}
