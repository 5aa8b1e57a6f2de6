package cut;

/**
 * Contract the eraser fragment needs from its activity: the current eraser state, and a refresh
 * call made after pixels or settings change.
 */
public interface EraserHost {
    EraserState getState();

    void refresh();
}
