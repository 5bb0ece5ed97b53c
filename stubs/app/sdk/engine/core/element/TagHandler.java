// Stand-in for the ad layout engine's tag handler type (the engine is not rebuilt).
package app.sdk.engine.core.element;

public interface TagHandler<T, R> {
    R apply(T input);
}
