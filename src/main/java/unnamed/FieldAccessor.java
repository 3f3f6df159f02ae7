/*
 * Property reference whose get reads the value field of its receiver, cast to FieldOwner.
 */
package unnamed;

public final class FieldAccessor extends PropertyReferenceBase {
    @Override
    public final Object get() {
        return ((FieldOwner) this.receiver).value;
    }

    public FieldAccessor(Object obj, Class aClass, String str, String str2, int i) {
        super(obj, aClass, str, str2, i);
    }
}
