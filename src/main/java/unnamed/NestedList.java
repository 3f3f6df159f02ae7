/*
 * A raw List that also exposes a child list through getChildren.
 */
package unnamed;

import java.util.List;

public interface NestedList extends List {
    List getChildren();
}
