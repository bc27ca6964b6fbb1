package se.elnolia.cello.configurationversion.file.base;

/**
 * The FTP commands written to the script files. The commands that take arguments end with a
 * space, and the login lines are placeholders for the operator to fill in.
 */
public class FTP_Commands {

    /**
     * The fields are public and not final, so a caller may change a command on one instance.
     */
    public String userid   = "<User ID>";
    public String password = "<Password>";
    public String binary   = "binary";
    public String put      = "put ";
    public String delete   = "delete ";
    public String mkdir    = "mkdir ";
    public String space    = " ";
    public String bye      = "bye";
}
