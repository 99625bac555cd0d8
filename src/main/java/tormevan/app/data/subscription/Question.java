package tormevan.app.data.subscription;

/** One question of the subscription FAQ and its answer. Read by Moshi's reflective adapter. */
public final class Question {
    public String title = "";
    public String answer = "";
}
