package tormevan.app.data.map;

import java.util.Collections;
import java.util.List;

/** The zones of the rider's region with their version and the hash they were asked for. */
public final class ZonesResponse {
    public long version;
    public String hash = "";
    public List<ZoneEntity> zones = Collections.emptyList();
}
