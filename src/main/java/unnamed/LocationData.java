package unnamed;

import annotations.FieldKey;
import annotations.SerializeOptions;

import java.io.Serializable;

/**
 * Model that represents the location data to be collected
 */
public class LocationData extends ExpiringData implements Serializable {

    /**
     * Boxed fields can be null when a value is missing, but verticalAccuracy is a primitive and
     * defaults to 0.
     */
    @SerializeOptions
    @FieldKey("lat")
    public Double latitude;

    @SerializeOptions
    @FieldKey("lot")
    public Double longitude;

    @SerializeOptions
    @FieldKey("alt")
    public Double altitude;

    @SerializeOptions
    @FieldKey("s")
    public Float speed;

    /**
     * Get the estimated horizontal accuracy of this location, radial, in meters
     */
    @SerializeOptions
    @FieldKey("hac")
    public Float horizontalAccuracy;

    /**
     * Get the estimated vertical accuracy of this location
     */
    @SerializeOptions
    @FieldKey("vac")
    public float verticalAccuracy;

    @SerializeOptions
    @FieldKey("p")
    public String provider;
}
