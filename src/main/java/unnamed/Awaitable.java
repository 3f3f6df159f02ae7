/*
 * Extends a kotlinx coroutines Job with a result getter, a SelectClause1 for select expressions,
 * and an await that takes a Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause1;

public interface Awaitable extends Job {

    Object getResult();

    SelectClause1 getSelector();

    Object await(Continuation callback);
}
