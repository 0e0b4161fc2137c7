/*
 * Builds the one shared Gson with the app's custom serializers and deserializers, a factory that
 * picks the concrete layout model from a JSON "type" field, one reader for both boxed and
 * primitive booleans, and two exclusion strategies. Callers reach it through getGson, or through
 * convertResourceJson, which turns parse and shape failures into null. The static field is filled
 * when the class loads, and constructing a GsonContainer rebuilds it.
 */
package com.welvatia.mf.serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.welvatia.mf.ui.models.form.FormCreatorModel;
import com.welvatia.mf.ui.models.form.FormOutputModel;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.LocationFormItem;
import com.welvatia.mf.ui.models.form.models.ObjectFormItem;
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;
import com.welvatia.mf.ui.models.gridgraph.GridColorModel;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.LayoutTypeMapper;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyles;
import com.welvatia.mf.ui.models.list.ListSearchModel;
import com.welvatia.mf.ui.views.grid.GridDataOutputModel;
import com.welvatia.mf.util.ColorInt;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.Format;

/**
 * Holds the one Gson instance the app reads and writes its documents with. Each adapter is
 * registered for its exact type, since several adapters call back into this Gson for subclasses.
 */
public class GsonContainer {

    /**
     * Built during class initialisation, so getGson works even if no GsonContainer is ever
     * constructed.
     */
    private static Gson sGson = build();

    /**
     * Replaces the shared instance with a fresh build, and getGson returns the new one from then
     * on.
     */
    public GsonContainer() {
        sGson = build();
    }

    public static Gson getGson() {
        return sGson;
    }

    /**
     * Returns null when the text is not JSON or does not fit clazz.
     */
    public static <T> T convertResourceJson(Class<T> clazz, String json) {
        // IllegalStateException covers shape mismatches such as getAsJsonArray or getAsJsonObject
        // on the wrong kind of element, and NumberFormatException covers a non-numeric string in a
        // numeric field.
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            return null;
        }
    }

    private static Gson build() {
        // One instance serves both Boolean and boolean, so wrapped and primitive fields read the
        // same JSON the same way.
        final BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
        // A type's serializer and deserializer are registered separately. Gson wraps each one in a
        // tree adapter that hands the missing direction on to the next adapter for the type, so
        // both halves take effect. The exclusion strategies apply to writing and reading alike.
        return new GsonBuilder()
                .registerTypeAdapter(FormItemModel.class, new FormItemDeserializer())
                .registerTypeAdapter(FormItemModel.class, new FormItemSerializer())
                .registerTypeAdapter(FormOutputModel.class, new FormOutputModelSerializer())
                .registerTypeAdapter(FormCreatorModel.class, new FormCreatorModelSerializer())
                .registerTypeAdapter(GraphPlotModel.class, new GraphPlotModelDeserializer())
                .registerTypeAdapter(GraphPlotModel.class, new GraphPlotModelSerializer())
                .registerTypeAdapter(GridColorModel.class, new GridColorModelDeserializer())
                .registerTypeAdapter(GridColorModel.class, new GridColorModelSerializer())
                .registerTypeAdapter(GridDataOutputModel.class, new GridDataOutputModelSerializer())
                .registerTypeAdapter(ListCellStyles.class, new ListCellStylesSerializer())
                .registerTypeAdapter(ListCellStyles.class, new ListCellStylesDeserializer())
                .registerTypeAdapter(ListSearchModel.class, new ListSearchModelSerializer())
                .registerTypeAdapter(LocationFormItem.class, new LocationFormItemDeserializer())
                .registerTypeAdapter(ObjectFormItem.class, new ObjectFormItemSerializer())
                .registerTypeAdapter(RatingsFormItem.class, new RatingsFormItemDeserializer())
                .registerTypeAdapter(BigDecimal.class, new NumericDeserializer())
                .registerTypeAdapter(Boolean.class, booleanDeserializer)
                .registerTypeAdapter(boolean.class, booleanDeserializer)
                .registerTypeAdapter(ColorInt.class, new ColorInt())
                .registerTypeAdapterFactory(new LayoutTypeAdapterFactory())
                .setExclusionStrategies(new AsyncTaskExclusionStrategy(), new JSONIgnoreExclusionStrategy())
                .create();
    }

    /**
     * Skips every field marked {@link JSONIgnore}, and the models' cached java.text formatters,
     * which are no JSON data and whose insides Gson cannot reach on a JVM with modules.
     */
    private static class JSONIgnoreExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The test uses the field's declared type with isAssignableFrom. A field typed as
            // Format, DecimalFormat or SimpleDateFormat is skipped, but a formatter held in a
            // field declared as Object is not.
            return f.getAnnotation(JSONIgnore.class) != null || Format.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Only fields are filtered; no class is excluded as a whole.
            return false;
        }
    }

    /**
     * Reads the array ListCellStylesSerializer writes: each style starts from the built-in style
     * of the same name, or "default", and is overridden by its JSON.
     */
    private static class ListCellStylesDeserializer implements JsonDeserializer<ListCellStyles> {
        @Override
        public ListCellStyles deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ListCellStyles styles = new ListCellStyles();
            // A document that is not an array makes getAsJsonArray throw IllegalStateException,
            // which convertResourceJson turns into null.
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array) {
                JsonElement name = element.getAsJsonObject().get("name");
                ListCellStyleModel base = styles.getStyle(name != null ? name.getAsString() : null);
                styles.addStyle(new ListCellStyleModel(element.getAsJsonObject(), base));
            }
            return styles;
        }
    }

    /**
     * A layout whose declared type is BaseLayoutModel is read into the model class that
     * LayoutTypeMapper gives for its "type"; an unknown type stays a BaseLayoutModel.
     */
    private static class LayoutTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // Returning null tells Gson to try the next factory. Only values declared exactly as
            // BaseLayoutModel come through here; a declared subclass gets Gson's usual adapter.
            if (type.getRawType() != BaseLayoutModel.class) {
                return null;
            }
            // Kept for getDelegateAdapter, which skips past this factory. Without it, asking for
            // BaseLayoutModel's adapter would return this one again and recurse without end.
            final TypeAdapterFactory factory = this;
            // The whole value is read into a tree first, so "type" can be inspected wherever it
            // sits among the object's keys.
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<BaseLayoutModel>() {
                @Override
                public void write(JsonWriter out, BaseLayoutModel value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    // Writing uses the runtime class, so a subclass's own fields are written too.
                    adapterFor(value.getClass()).write(out, value);
                }

                @Override
                public BaseLayoutModel read(JsonReader in) throws IOException {
                    JsonElement element = elementAdapter.read(in);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    Class<? extends BaseLayoutModel> modelClass = BaseLayoutModel.class;
                    // A value that is not a JSON object throws IllegalStateException from
                    // getAsJsonObject.
                    JsonElement typeElement = element.getAsJsonObject().get("type");
                    // A "type" that is an object or array falls back to the base class, and so
                    // does a name LayoutTypeMapper does not recognise.
                    if (typeElement != null && typeElement.isJsonPrimitive()) {
                        LayoutTypeMapper.LayoutTypeClass typeClass = LayoutTypeMapper.getTypeClasses(typeElement.getAsString());
                        if (typeClass != null) {
                            modelClass = typeClass.modelClass;
                        }
                    }
                    // The chosen model's fields declared as BaseLayoutModel come back through this
                    // factory, so nested layouts are also dispatched by their own "type".
                    return adapterFor(modelClass).fromJsonTree(element);
                }

                private TypeAdapter<BaseLayoutModel> adapterFor(Class<?> modelClass) {
                    // For a subclass this factory returns null anyway, so the delegate is Gson's
                    // normal adapter for that class. For BaseLayoutModel itself, the skip keeps
                    // this factory out.
                    return (TypeAdapter<BaseLayoutModel>) gson.getDelegateAdapter(factory, TypeToken.get(modelClass));
                }
            };
        }
    }
}
