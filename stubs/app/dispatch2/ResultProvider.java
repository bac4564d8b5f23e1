// Stand-in for the Callable a play-services task runs (produces the task's value or throws).
package app.dispatch2;

public interface ResultProvider {
    Object compute() throws Exception;
}
