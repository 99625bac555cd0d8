package json;

import android.util.JsonReader;

import java.io.IOException;

public final class JsonSupport {
    private JsonSupport() {
    }

    /**
     * Reads one value from the reader's current position.
     */
    public interface Reader {
        Object read(JsonReader jsonReader) throws IOException;
    }
}
