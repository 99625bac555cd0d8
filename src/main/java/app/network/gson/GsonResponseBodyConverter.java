/*
 * Parses a response body into a value with the supplied TypeAdapter, reading the body's character
 * stream through a JsonReader, and requires the document to end right after the parsed value.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

import okhttp3.ResponseBody;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object o) throws IOException {
        ResponseBody value = (ResponseBody) o;
        Reader reader = value.charStream();
        JsonReader jsonReader = new JsonReader(reader);
        // Carry over the reader option configured on the Gson instance.
        jsonReader.setStrictness(this.gson.newJsonReader(reader).getStrictness());
        try {
            T result = this.adapter.read(jsonReader);
            // Anything after the value, such as the second object in {"a":1}{"b":2}, makes peek
            // return a token other than END_DOCUMENT, and the conversion fails.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed whether parsing succeeds, throws, or is rejected because of
            // trailing data.
            value.close();
        }
    }
}
