package selritix.com.euromobileandroid.enums;

/**
 * The kind of a push: plain text, text with an image, or a video at the media URL.
 */
public enum PushType {
    Text,
    Image,
    Video;

    /**
     * Reads the push's pushType value by name; an unknown or missing value is Text.
     */
    public static PushType fromString(String value) {
        for (PushType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return Text;
    }
}
