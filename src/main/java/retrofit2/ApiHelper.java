/*
 * Static pass-through helpers, each forwarding one call to an HttpURLConnectionImpl, a
 * TextInputLayout or the FileSystemLoopException constructor and returning its result unchanged;
 * they share no state and need no call order.
 */
package retrofit2;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.file.FileSystemLoopException;

import okhttp3.internal.huc.HttpURLConnectionImpl;

public final class ApiHelper {

    /**
     * Per HttpURLConnection, this yields -1 when the length is unknown, so callers must handle
     * that value.
     */
    public static long contentLengthLong(final HttpURLConnectionImpl connection) {
        return connection.getContentLengthLong();
    }

    public static void empty() {
    }

    public static AutofillId autofillId(final TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * Only builds the exception; the caller decides whether to throw it.
     */
    public static FileSystemLoopException fileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * The structure and flags pass through unchanged to the view.
     */
    public static void provideAutofillStructure(final TextInputLayout textInputLayout, final ViewStructure structure, final int flags) {
        textInputLayout.onProvideAutofillStructure(structure, flags);
    }

    public static void provideAutofillVirtualStructure(final TextInputLayout textInputLayout, final ViewStructure structure, final int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
    }

    /**
     * Per HttpURLConnection, defaultValue comes back when the header is absent or not a valid
     * long.
     */
    public static long headerFieldLong(final HttpURLConnectionImpl connection, final String name, final long defaultValue) {
        return connection.getHeaderFieldLong(name, defaultValue);
    }

}
