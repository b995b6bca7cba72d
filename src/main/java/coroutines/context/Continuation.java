package coroutines.context;

/**
 * Interface representing a continuation after a suspension point.
 */
public interface Continuation {

    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public CoroutineContext getContext();

    /**
     * Resumes the execution of the corresponding coroutine with the given
     * result.
     */
    public void resumeWith(Object successOrFailure);
}
