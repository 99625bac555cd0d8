/*
 * Mutable holder of four state objects, an enabled flag and a ratio, all null until assigned.
 */
package app.encoding;

public final class StateHolder {

    public PrimaryState primary;

    public SecondaryState secondary;

    public TertiaryState tertiary;

    public QuaternaryState quaternary;

    public Boolean enabled;

    public Float ratio;

}
