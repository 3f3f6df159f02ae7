/*
 * Firebase ObjectEncoder that writes a LogEvent's logSource and logEventDropped fields into the
 * encoding context under two shared descriptors.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    /**
     * Each descriptor pairs a field name with tag 1 or 2 through ComposeSetHelper.fieldWithTag,
     * and both are built once and reused for every encode call.
     */
    public static final FieldDescriptor logSourceDescriptor = ComposeSetHelper.fieldWithTag(1, FieldDescriptor.builder("logSource"));
    public static final FieldDescriptor logEventDroppedDescriptor = ComposeSetHelper.fieldWithTag(2, FieldDescriptor.builder("logEventDropped"));

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless given a LogEvent and an ObjectEncoderContext.
        LogEvent logEvent = (LogEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(logSourceDescriptor, logEvent.logSource);
        objectEncoderContext.add(logEventDroppedDescriptor, logEvent.logEventDropped);
    }
}
