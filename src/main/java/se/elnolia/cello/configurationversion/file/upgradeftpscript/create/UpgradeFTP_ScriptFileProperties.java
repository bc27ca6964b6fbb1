package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import se.elnolia.cello.configurationversion.util.properties.ConfigurationVersionFileProperties;

/**
 * File and directory names used in the upftpput scripts. The names are relative, with no leading
 * "/"; the three load module roots are separate directories.
 */
public class UpgradeFTP_ScriptFileProperties extends ConfigurationVersionFileProperties {

    /**
     * The ".sh" suffix comes from the inherited putFTP_ScriptSuffixName.
     */
    public String up_PutFTP_ScriptPrefixName                 = "upftpput_";
    public String up_directoryParentName                     = "upgrade";
    public String replicatatedLoadModuleRootPath             = "loadmodules";
    public String replicatatedLoadModuleRootPath_tftp        = "loadmodules_tftp";
    public String tftp                                       = "tftpboot";
    public String lm_installed                               = "lm_installed";
    /**
     * SYSTEM_FILES and SSW_TRUSTED_CERTS must stay declared above the trusted certs field, which
     * is built from them at construction and gives "systemfiles/trustedcerts". Moved below it,
     * they would still be null and give "null/null".
     */
    public String SYSTEM_FILES                               = "systemfiles";
    public String SSW_TRUSTED_CERTS                          = "trustedcerts";
    /** The directory that the trusted certificates are put in. */
    public String replicatatedLoadModuleRootPath_trustedcerts = SYSTEM_FILES + "/" + SSW_TRUSTED_CERTS;
}
