/*
 * Maps enum constants to and from JSON strings for Gson, using each constant's SerializedName
 * value and alternates, and falls back to the constant marked Default when the incoming value is
 * null or unknown. FACTORY hands out an adapter for any enum type. The constructor builds two
 * lookup maps once by reflection, and read and write consult only those maps.
 */
package com.navercorp.nng.android.sdk.api.settings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import nng.sdk.android.core.internal.api.annotation.Default;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson에서 Enum 타입을 처리할 수 있도록 하는 어댑터
 *
 * <p>{@link com.google.gson.annotations.SerializedName @SerializedName} 어노테이션을 이용해
 * Enum과 변환하고 싶은 값들을 매핑할 수 있으며,
 *
 * <p>{@link Default @Default} 어노테이션에 기본값을 지정할 경우 매핑되는 값이 없어도
 * 해당 값으로 대응함을 보장한다.
 *
 * @param <T> Enum 타입
 */
public final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @SuppressWarnings({"unchecked", "rawtypes"})
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    Class<? super T> rawType = type.getRawType();
                    // Returning null for non-enum types and for the raw Enum class lets Gson move
                    // on to its other factories.
                    if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                        return null;
                    }
                    // A constant with its own body is an anonymous subclass of the enum, so isEnum
                    // is false for it; stepping to the superclass reaches the declaring enum,
                    // whose constants the constructor lists.
                    if (!rawType.isEnum()) {
                        rawType = rawType.getSuperclass();
                    }
                    return (TypeAdapter<T>) new EnumTypeAdapter(rawType);
                }
            };

    /**
     * nameToConstant holds the primary name and every alternate, while constantToName holds only
     * the primary name, so writing always emits the primary name.
     */
    public final Map<String, T> nameToConstant = new HashMap<>();
    public final Map<T, String> constantToName = new HashMap<>();
    /**
     * Stays null when no constant carries Default, so read then returns null. If several constants
     * carry it, the last one in declaration order wins.
     */
    public T defaultConstant = null;

    public EnumTypeAdapter(Class<T> classOfT) {
        try {
            for (T constant : classOfT.getEnumConstants()) {
                String fieldName = constant.name();

                // Every enum constant is a public field named after the constant, so getField
                // finds it; the catch below turns a miss into an AssertionError.
                SerializedName gsonAnnotation = classOfT.getField(fieldName).getAnnotation(SerializedName.class);
                Default defaultAnnotation = classOfT.getField(fieldName).getAnnotation(Default.class);
                String name = fieldName;

                if (gsonAnnotation != null) {
                    name = gsonAnnotation.value();
                    for (String alternate : gsonAnnotation.alternate()) {
                        // Example: FOO annotated with value "foo" and alternate "f" maps both
                        // "foo" and "f" to FOO, and maps FOO back to "foo".
                        nameToConstant.put(alternate, constant);
                    }
                }

                if (defaultAnnotation != null) {
                    defaultConstant = constant;
                }

                nameToConstant.put(name, constant);
                constantToName.put(constant, name);
            }
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return defaultConstant;
        } else {
            // A JSON number is also read here as its text; any other token type makes nextString
            // throw.
            String resultName = in.nextString();
            if (nameToConstant.containsKey(resultName)) {
                return nameToConstant.get(resultName);
            } else {
                return defaultConstant;
            }
        }
    }

    public void write(JsonWriter out, T value) throws IOException {
        // A null value is written as JSON null; every constant has an entry in constantToName.
        out.value(value == null ? null : constantToName.get(value));
    }
}
