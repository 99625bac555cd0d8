package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import mt.d0_2;
import mt.h_2;

import okhttp3.ResponseBody;

/**
 * Both converter methods look up the Gson adapter for the declared type only; annotations and the
 * retro argument are ignored.
 */
public final class GsonConverterFactory extends h_2.a_2 {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public h_2 a(
            Type type, Annotation[] annotations) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public h_2<ResponseBody, ?> b(
            Type type, Annotation[] annotations, d0_2 retro) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(this.gson, adapter);
    }
}
