package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/** The rider's rides in progress: their vehicles, add-ons and whether the balance runs short. */
public final class RideResponse {
    public List<Vehicle> vehicles = Collections.emptyList();
    public List<Addon> addons = Collections.emptyList();
    @Json(name = "group_size") public int groupSize = 1;
    @Json(name = "insufficient_funds") public boolean insufficientFunds;
    public double balance;
    @Json(name = "required_amount") public double requiredAmount;

    /** A copy holding [list] as its vehicles. */
    public RideResponse withVehicles(List<Vehicle> list) {
        RideResponse copy = new RideResponse();
        copy.vehicles = list; copy.addons = addons; copy.groupSize = groupSize; copy.insufficientFunds = insufficientFunds;
        copy.balance = balance; copy.requiredAmount = requiredAmount;
        return copy;
    }
}
