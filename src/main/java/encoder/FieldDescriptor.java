/*
 * Identifies an encoded field by its name plus annotation properties keyed by annotation type.
 * Equality and hash cover both parts, so two descriptors with the same name but different
 * properties are different keys. The builder collects annotations, and build copies them into an
 * unmodifiable map, so later addProperty calls do not change a descriptor that was already built.
 */
package encoder;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    private final String name;
    private final Map properties;

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof FieldDescriptor))
            return false;
        FieldDescriptor other = (FieldDescriptor)obj;
        return !name.equals(other.name) || !properties.equals(other.properties) ? false : true;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    private FieldDescriptor(String name, Map properties)
    {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name)
    {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name)
    {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns null when no annotation of that type was added.
     */
    public Annotation getProperty(Class type)
    {
        return (Annotation)properties.get(type);
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("FieldDescriptor{name=").append(name).append(", properties=").append(properties.values()).append("}").toString();
    }


    public static final class Builder
    {

        public FieldDescriptor build()
        {
            return new FieldDescriptor(name, properties != null ? Collections.unmodifiableMap(new HashMap(properties)) : Collections.emptyMap());
        }

        public Builder addProperty(Annotation property)
        {
            if(properties == null)
                properties = new HashMap();
            // A second annotation of the same type replaces the first, because the map key is the
            // annotation type.
            properties.put(property.annotationType(), property);
            return this;
        }

        private final String name;
        private Map properties;

        Builder(String name)
        {
            properties = null;
            this.name = name;
        }
    }

}
