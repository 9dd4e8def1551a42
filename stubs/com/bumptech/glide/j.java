package com.bumptech.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Glide's Registry (short name j): the loaders, by model class and data class.
 */
public class j {

    /** Stand-in for Glide's model loader factory: opens a model as data. */
    public interface Factory<M, D> {
        D open(M model) throws IOException;
    }

    private final Map<List<Class<?>>, Factory<?, ?>> loaders = new HashMap<>();

    /** Registers factory for models of modelClass as data of dataClass. */
    public <M, D> j a(Class<M> modelClass, Class<D> dataClass, Factory<M, D> factory) {
        loaders.put(List.of(modelClass, dataClass), factory);
        return this;
    }

    /** Opens model as dataClass through the loader registered for the model's class. */
    @SuppressWarnings("unchecked")
    <D> D open(Object model, Class<D> dataClass) throws IOException {
        Factory<Object, D> factory = (Factory<Object, D>) loaders.get(List.of(model.getClass(), dataClass));
        if (factory == null) {
            throw new IOException("No loader for " + model.getClass().getName());
        }
        return factory.open(model);
    }
}
