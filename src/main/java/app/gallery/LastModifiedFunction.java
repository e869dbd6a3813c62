package app.gallery;

import h.p.b.l_2;
import h.p.c.h_2;
import h.p.c.i_2;

import java.io.File;

/**
 * Wraps File.lastModified as a one-argument function. It yields 0 for a file that does not exist.
 */
public final class LastModifiedFunction extends h_2 implements l_2<File, Long> {
    public static final LastModifiedFunction instance = new LastModifiedFunction();

    @Override
    public Object d(Object p1) {
        File file = (File)p1;
        i_2.e(file, "p1");
        return file.lastModified();
    }

    public LastModifiedFunction() {
        super(1, File.class, "lastModified", "lastModified()J", 0);
    }
}
