/*
 * Wraps a JavaDataStorage as a one-argument function: id 0 casts the argument to
 * DataStorageOptions and calls JavaDataStorage.b, and any other id casts it to Context and calls
 * JavaDataStorage.a.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.datastorage.JavaDataStorage;

public final class DataStorageCallback implements ComposableFunction1 {

    public final int id;

    public final JavaDataStorage storage;

    public DataStorageCallback(JavaDataStorage storage, int id) {
        this.id = id;
        this.storage = storage;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.id) {
            case 0:
                return JavaDataStorage.b(storage, (DataStorageOptions) p1);
            default:
                return JavaDataStorage.a(storage, (Context) p1);
        }
    }
}
