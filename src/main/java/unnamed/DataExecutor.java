/*
 * Contract pairing a data source with running a block under a completion callback.
 */
package unnamed;

public interface DataExecutor {
   // 数据源
   DataSource getData();

   Object execute(ComposableFunction2 block, CompletionCallback callback);
}
