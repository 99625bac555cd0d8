package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.j_2;

import java.io.IOException;
import java.io.Reader;

import mt.h_2;

import okhttp3.ResponseBody;

public final class GsonResponseBodyConverter<T> implements h_2 {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object o) throws IOException {
        ResponseBody value = (ResponseBody) o;
        Reader reader = value.charStream();
        yg.a_2 jsonReader = new yg.a_2(reader);
        // Carry over the reader option configured on the Gson instance.
        jsonReader.b = this.gson.k;
        try {
            T result = this.adapter.read(jsonReader);
            // Any token left after the first value fails the whole response instead of being
            // silently dropped.
            if (jsonReader.w0() == yg.b_2.END_DOCUMENT) {
                return result;
            }
            throw new j_2("JSON document was not fully consumed.");
        } finally {
            value.close();
        }
    }
}
