/*
 * Receives tags one at a time with an optional edit type, or as a list.
 */
package tags;

import com.galsalin.zoomnetwork.api.tags.TagDTO;

public interface TagListener {
    public abstract void addTag(TagDTO tag, Integer editType);

    public abstract void addTags(java.util.List<TagDTO> tags);
    public static abstract class TagListenerDefaults {
        /**
         * Bit 2 of i nulls editType before forwarding to listener.addTag (i=3 gives null, i=1
         * keeps it); any non-null obj throws first.
         */
        public static void addTag(TagListener listener, TagDTO tag, Integer editType, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTag");
            }
            if ((i & 2) != 0) {
                editType = null;
            }
            listener.addTag(tag, editType);
        }
    }
}
