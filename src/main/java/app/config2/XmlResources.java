/*
 * Holds four compile-time int constants for XML resources, with ids rising and gaps between them.
 */
package app.config2;

public abstract class XmlResources {

	public static final int appsflyer_backup_rules = 2132148224;

	public static final int ga_app_tracker = 2132148227;

	public static final int ga_global_settings = 2132148228;

	public static final int remote_config_defaults = 2132148231;
}
