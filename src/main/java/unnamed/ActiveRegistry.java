/*
 * Abstract holder of one static, insertion-ordered set shared through the class.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ActiveRegistry {
    public static final LinkedHashSet registry = new LinkedHashSet();
}
