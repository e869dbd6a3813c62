/*
 * A Kotlin function-reference object for File.lastModified, shared through one static instance;
 * invoke casts its argument to File and returns the timestamp boxed as a Long, and
 * LastModifiedLongFunction unboxes it.
 */
package app.gallery;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class LastModifiedFunction extends FunctionReferenceImpl implements Function1 {
    public static final LastModifiedFunction instance = new LastModifiedFunction();

    @Override
    public Object invoke(Object p1) {
        File file = (File)p1;
        Intrinsics.checkNotNullParameter(file, "p1");
        return file.lastModified();
    }

    public LastModifiedFunction() {
        super(1, File.class, "lastModified", "lastModified()J", 0);
    }
}
