/*
 * Models payment-method options that are parcelable and can be turned into request parameters. The
 * base class contributes a "type" entry from its fixed Card type; BillingCardOptions adds a
 * billing email, an optional billing address and a filtered card map, and writes its details map
 * and email to a Parcel in the order its Creator reads them back.
 */
package payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.SetsKt;

import payments.j0_2;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public abstract class PaymentMethodOptions implements Parcelable {
    /**
     * Every instance carries the Card type; toParamMap puts its a field under "type".
     */
    public final j0_2.m_2 type = j0_2.m_2.Card;

    public Map<String, Object> toParamMap() {
        return unnamed.i_2.e("type", this.type.a);
    }

    public static final class BillingCardOptions extends PaymentMethodOptions {
        public final String billingEmail;
        public final Map<String, Object> cardDetails;
        public static final Parcelable.Creator<BillingCardOptions> CREATOR = new Creator();

        /**
         * The map is stored without copying, so later changes to the caller's map show up in
         * toParamMap and writeToParcel.
         */
        public BillingCardOptions(String billingEmail, Map cardDetails) {
            this.cardDetails = cardDetails;
            this.billingEmail = billingEmail;
        }

        public static final class Creator implements Parcelable.Creator<BillingCardOptions> {
            @Override // android.os.Parcelable.Creator
            public BillingCardOptions createFromParcel(Parcel parcel) {
                // Reads in writeToParcel's order: the entry count, that many key/value pairs, then
                // the email, which is read only after the map is rebuilt even though it is the
                // constructor's first argument.
                int size = parcel.readInt();
                LinkedHashMap details = new LinkedHashMap(size);
                for (int index = 0; index != size; index++) {
                    // LinkedHashMap keeps the written entry order, and readValue rebuilds each
                    // value with this class's loader.
                    details.put(parcel.readString(), parcel.readValue(BillingCardOptions.class.getClassLoader()));
                }
                return new BillingCardOptions(parcel.readString(), details);
            }

            @Override // android.os.Parcelable.Creator
            public BillingCardOptions[] newArray(int size) {
                return new BillingCardOptions[size];
            }
        }

        @Override // payments.PaymentMethodOptions
        public Map<String, Object> toParamMap() {
            Map<String, Object> baseParams = super.toParamMap();
            // Extra entries are gathered here and merged with MapsKt.plus at the end, so a key set
            // in params replaces the same key from the base map.
            LinkedHashMap params = new LinkedHashMap();
            // This key is always present, even when billingEmail is null.
            params.put("billing_email_address", this.billingEmail);
            Map<String, Object> details = this.cardDetails;
            Object billingValue = details.get("billing_details");
            Map cardMap = null;
            // A missing level or one that is not a Map gives null, so a details map without
            // billing_details.address simply omits billing_address.
            Map billingMap = billingValue instanceof Map ? (Map) billingValue : null;
            Object addressValue;
            if (billingMap == null) {
                addressValue = null;
            } else {
                addressValue = billingMap.get("address");
            }
            Map addressMap = addressValue instanceof Map ? (Map) addressValue : null;
            // Renames country to country_code and keeps postal_code: address {country=US,
            // postal_code=12345, line1=x} becomes billing_address {country_code=US,
            // postal_code=12345}, other fields dropped.
            Pair billingAddress = addressMap == null ? null : new Pair("billing_address", MapsKt.mapOf(new Pair[]{new Pair("country_code", addressMap.get("country")), new Pair("postal_code", addressMap.get("postal_code"))}));
            if (billingAddress != null) {
                params.put(billingAddress.getFirst(), billingAddress.getSecond());
            }
            Object cardValue = details.get("card");
            if (cardValue instanceof Map) {
                cardMap = (Map) cardValue;
            }
            if (cardMap != null) {
                // The loop reads a copy of the card entries, so it works on their state at this
                // point.
                Map<Object, Object> cardCopy = new LinkedHashMap<>(cardMap);
                LinkedHashMap cardParams = new LinkedHashMap();
                for (Map.Entry<Object, Object> entry : cardCopy.entrySet()) {
                    Object key = entry.getKey();
                    // Only number, exp_month and exp_year are kept: {number=n, cvc=c, exp_month=4}
                    // becomes {number=n, exp_month=4}.
                    if (CollectionsKt.contains((Iterable) SetsKt.setOf(new String[]{"number", "exp_month", "exp_year"}), key)) {
                        cardParams.put(entry.getKey(), entry.getValue());
                    }
                }
                params.put("card", cardParams);
            }
            // For example, base {type=t} plus {billing_email_address=e, card={...}} gives all
            // three keys, with params winning on any shared key.
            return MapsKt.plus(baseParams, params);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Map<String, Object> map = this.cardDetails;
            // Writes the size first, then each key and value, then the email; createFromParcel
            // depends on this exact order.
            parcel.writeInt(map.size());
            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                parcel.writeString(entry.getKey());
                parcel.writeValue(entry.getValue());
            }
            parcel.writeString(this.billingEmail);
        }
    }

    public PaymentMethodOptions() {
    }
}
