package app.enums;

/**
 * An enum whose constants carry an explicit wire number, kept when constants are reordered.
 */
public interface NumberedEnum {
    int getNumber();
}
