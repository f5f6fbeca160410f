// Stand-in for com.google.firebase:firebase-components (Firebase is not used from Maven here):
// a named provider of an interface, with the factory that makes it.
package com.google.firebase.components;

public final class Component<T> {

    private final String name;
    private final Class<T> providedInterface;
    private final ComponentFactory<T> factory;

    private Component(String name, Class<T> providedInterface, ComponentFactory<T> factory) {
        this.name = name;
        this.providedInterface = providedInterface;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> providedInterface) {
        return new Builder<>(providedInterface);
    }

    /** Null for a component built without a name. */
    public String getName() {
        return name;
    }

    public Class<T> getProvidedInterface() {
        return providedInterface;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    /** The same component made by another factory. */
    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, providedInterface, factory);
    }

    public static final class Builder<T> {
        private final Class<T> providedInterface;
        private String name;
        private ComponentFactory<T> factory;

        private Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> name(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /** Throws IllegalStateException without a factory. */
        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(name, providedInterface, factory);
        }
    }
}
