package co.weldania.core.interfaces;

/**
 * A listener that can detach itself and stop its pending work.
 */
public interface DisposableListener {
    void dispose();
}
