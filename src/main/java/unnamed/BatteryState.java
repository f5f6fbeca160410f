/*
 * Holds one battery reading plus the inherited expiry; the FieldKey names match the short keys
 * BatteryCollector writes by hand when reporting it.
 */
package unnamed;

import annotations.FieldKey;
import annotations.SerializeOptions;

/**
 * Model that represents the state of the device's battery
 */
public class BatteryState extends ExpiringData {

    @SerializeOptions
    @FieldKey("l")
    public Float level;

    @SerializeOptions
    @FieldKey("s")
    public Integer status;

    @SerializeOptions
    @FieldKey("c")
    public Boolean charging;

    @SerializeOptions
    @FieldKey("u")
    public Boolean usbPlugged;

    @SerializeOptions
    @FieldKey("ac")
    public Boolean acPlugged;
}
