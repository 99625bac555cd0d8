package tormevan.app.data.tutorial;

import java.util.List;

/** A flow's how-to as the back end sends it: the steps of starting and of ending a ride. */
public final class Tutorial {
    public List<TutorialStep> start;
    public List<TutorialStep> end;
}
