package app.gallery;

import h.p.b.l_2;

import h.p.c.i_2;

import java.util.function.ToLongFunction;

public final class LastModifiedLongFunction implements ToLongFunction {

    // The passed function is not used; the lastModified reference is called directly
    public LastModifiedLongFunction(l_2 function) {}

    @Override
    public final long applyAsLong(Object value) {
        // Delegates to the shared instance. A value that is not a File fails there with
        // ClassCastException.
        Object result = LastModifiedFunction.instance.d(value);
        i_2.d(result, "invoke(...)");
        return ((Number)result).longValue();
    }
}
