/*
 * Builds display copies of addresses with the country joined onto the city. It also finds the
 * first component of a result whose types contain a value derived from an integer code.
 */
package app.address;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AddressFormatter {

    public static final List<String> COUNTRY_CODES = CollectionsKt.listOf(new String[]{"BE", "BR", "CH", "ES", "ID", "IT", "MX", "NL",
            "NO", "PL", "RU", "SE"});

    public static final Address formatAddress(Address address) {
        Address formatted = Address.copy(address);
        String country = address.country;
        if (country != null) {
            String city = address.city;
            // For example, city "Paris" with country "FR" gives "Paris, FR", and a null city gives
            // just "FR". When country is null, the copy's city is left unchanged.
            formatted.city = city != null ? city + ", " + country : country;
        }
        return formatted;
    }

    public static final AddressComponent findByCode(AddressResult result, int code) {
        AddressComponent component = null;
        Object match = null;
        List<AddressComponent> components = result.components;
        if (components != null) {
            // The first matching component wins. The result stays null when components is null or
            // when no component matches.
            for (Object candidate : components) {
                if (((AddressComponent) candidate).types.contains(unnamed.b_2.b(code))) {
                    match = candidate;
                    break;
                }
            }
            component = (AddressComponent) match;
            return component;
        }
        return component;
    }
}
