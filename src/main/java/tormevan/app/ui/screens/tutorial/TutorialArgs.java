package tormevan.app.ui.screens.tutorial;

/** The tutorial route's argument: the rider's flow, whose tutorial is shown. */
public final class TutorialArgs {
    public String flow;

    public TutorialArgs() {
    }

    public TutorialArgs(String flow) {
        this.flow = flow;
    }
}
