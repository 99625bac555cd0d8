package region;

/** The region the rider rides in. */
public final class Region {
    public int id;
    public String name;
}
