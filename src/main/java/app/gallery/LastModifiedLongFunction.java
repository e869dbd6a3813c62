package app.gallery;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.ToLongFunction;

public final class LastModifiedLongFunction implements ToLongFunction {

    // The passed function is not used; the lastModified reference is called directly
    public LastModifiedLongFunction(Function1 function) {}

    @Override
    public final long applyAsLong(Object value) {
        // Delegates to the shared instance. A value that is not a File fails there with
        // ClassCastException.
        Object result = LastModifiedFunction.instance.invoke(value);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Number)result).longValue();
    }
}
