/*
 * Defines a fixed set of named action result codes as shared constant instances, each wrapping an
 * int code held by EnumInt. Callers compare a received result against these constants through the
 * overridden equals, which unwraps the int code rather than comparing identity.
 */
package se.elnolia.cello.upgradepackage.util.enumer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

public class ActionResultDataInfoValue extends EnumInt {

    /**
     * Codes are neither contiguous nor declared in numeric order, so code that walks over values
     * must not assume a sequence; for example, UCF_CHECKSUM_VERIFICATION_FAILED (49) is declared
     * before NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK (42).
     */
    public static final ActionResultDataInfoValue ActionNotAllowed = new ActionResultDataInfoValue(9);

    public static final ActionResultDataInfoValue Executed = new ActionResultDataInfoValue(0);

    public static final ActionResultDataInfoValue ExecutedWithWarnings = new ActionResultDataInfoValue(17);

    public static final ActionResultDataInfoValue ExecutionFailed = new ActionResultDataInfoValue(16);

    public static final ActionResultDataInfoValue Unspecified = new ActionResultDataInfoValue(1);

    public static final ActionResultDataInfoValue UCF_ValidationError = new ActionResultDataInfoValue(36);

    public static final ActionResultDataInfoValue InitUP_Error = new ActionResultDataInfoValue(37);

    public static final ActionResultDataInfoValue LACK_OF_DISK_SPACE_ON_C_DISK = new ActionResultDataInfoValue(40);

    public static final ActionResultDataInfoValue NO_NODE_TYPE_SPECIFIC_PIU_TYPE_LIST_FOUND =
            new ActionResultDataInfoValue(41);

    public static final ActionResultDataInfoValue UCF_CHECKSUM_VERIFICATION_FAILED = new ActionResultDataInfoValue(49);

    public static final ActionResultDataInfoValue NODE_DISK_ERROR_DETECTED_AT_DISK_HEALTH_CHECK =
            new ActionResultDataInfoValue(42);

    public static final ActionResultDataInfoValue MISMATCHED_LM_PATH = new ActionResultDataInfoValue(43);

    public static final ActionResultDataInfoValue REPERTOIRE_REPLACEMENT_ERROR_DETECTED =
            new ActionResultDataInfoValue(44);

    public static final ActionResultDataInfoValue MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA =
            new ActionResultDataInfoValue(46);

    public static final ActionResultDataInfoValue LACK_OF_DISK_SPACE = new ActionResultDataInfoValue(58);

    /**
     * Protected, so new codes come only from these constants or from subclasses.
     */
    protected ActionResultDataInfoValue(int value) {
        super(value);
    }

    public boolean equals(Object o) {

        // When both sides are this type, the argument is unwrapped to the int from getValue, and
        // that int is passed to EnumInt.equals; any other argument goes to EnumInt.equals
        // unchanged.
        if (o instanceof ActionResultDataInfoValue)
            return super.equals(((ActionResultDataInfoValue) o).getValue());
        else
            return super.equals(o);
    }

    /**
     * Overridden together with equals; the hash comes from EnumInt unchanged.
     */
    public int hashCode() {
        return super.hashCode();
    }

}
