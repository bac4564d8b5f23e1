// Stand-in for firebase-encoders-proto's ProtobufDataEncoderContext (package-private there; delegated to by reflection).
package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Map;

/** Writes each field added to it as protobuf to the stream, encoding nested objects with the encoders given. */
public final class ProtoEncoderContext implements ObjectEncoderContext {
    /** Used when no fallback encoder is given: an object without an encoder cannot be written. */
    public static final ObjectEncoder<Object> defaultEncoder = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    private final ObjectEncoderContext delegate;

    public ProtoEncoderContext(OutputStream output, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        try {
            Constructor<?> constructor = Class.forName("com.google.firebase.encoders.proto.ProtobufDataEncoderContext")
                    .getDeclaredConstructor(OutputStream.class, Map.class, Map.class, ObjectEncoder.class);
            constructor.setAccessible(true);
            // Null value encoders become an empty map and a null fallback becomes defaultEncoder
            // here, before the library's constructor sees them; the library's own ProtobufEncoder
            // builder likewise always passes non-null maps and a throwing fallback.
            delegate = (ObjectEncoderContext) constructor.newInstance(output, objectEncoders,
                    valueEncoders == null ? java.util.Collections.emptyMap() : valueEncoders,
                    fallbackEncoder == null ? defaultEncoder : fallbackEncoder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public ObjectEncoderContext add(String name, Object obj) throws IOException { delegate.add(name, obj); return this; }
    @Override public ObjectEncoderContext add(String name, double value) throws IOException { delegate.add(name, value); return this; }
    @Override public ObjectEncoderContext add(String name, int value) throws IOException { delegate.add(name, value); return this; }
    @Override public ObjectEncoderContext add(String name, long value) throws IOException { delegate.add(name, value); return this; }
    @Override public ObjectEncoderContext add(String name, boolean value) throws IOException { delegate.add(name, value); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, Object obj) throws IOException { delegate.add(field, obj); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException { delegate.add(field, value); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException { delegate.add(field, value); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException { delegate.add(field, value); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException { delegate.add(field, value); return this; }
    @Override public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException { delegate.add(field, value); return this; }
    @Override public ObjectEncoderContext inline(Object value) throws IOException { delegate.inline(value); return this; }
    @Override public ObjectEncoderContext nested(String name) throws IOException { return delegate.nested(name); }
    @Override public ObjectEncoderContext nested(FieldDescriptor field) throws IOException { return delegate.nested(field); }
}
