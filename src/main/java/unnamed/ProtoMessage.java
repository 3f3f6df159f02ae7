/*
 * Base for messages that compute a size from a ProtoSchema and write themselves to a ProtoWriter.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage {
    protected int memoizedHashCode;

    public abstract int computeSize(ProtoSchema protoSchemaLite);

    public abstract void writeTo(ProtoWriter codedWriter) throws IOException;
}
