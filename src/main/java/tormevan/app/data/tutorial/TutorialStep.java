package tormevan.app.data.tutorial;

/**
 * One step of a vehicle's how-to-ride tutorial: its number, text and picture, with a ring of
 * border_width pixels in border_color ("#rrggbb") around the picture when a width is given.
 */
public final class TutorialStep {
    public int step_number;
    public String description;
    public String image_url;
    public Float border_width;
    public String border_color;
    /** The tutorial screen's steps: "VIDEO" plays image_url in a video view; and the step's title. */
    public String type;
    public String title;

    public int getStepNumber() {
        return step_number;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return image_url;
    }

    public Float getBorderWidth() {
        return border_width;
    }

    public String getBorderColor() {
        return border_color;
    }
}
